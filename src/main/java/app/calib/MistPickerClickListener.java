/*
 * Opens a picker dialog for one mister setting of the tower record. Mode 0 edits misterFrequency
 * in steps of 1000 over 103..113, and any other mode edits misterOffCycle in steps of 60000 over
 * 0..60. The picker starts at the stored value divided by its step. OK hands the picker to
 * MistPickerConfirmListener, which multiplies back and queues the change. The confirm modes are
 * swapped: frequency uses confirm mode 1 and the off cycle uses confirm mode 0.
 */
package app.calib;

import android.content.Context;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import app.tower.UltraTower;
import com.raldalia.ultratower.R;
import com.raldalia.ultratower.main.MistFragment;
import kotlin.jvm.internal.Intrinsics;

public final class MistPickerClickListener implements View.OnClickListener {

    public final int mode;
    public final MistFragment fragment;

    public MistPickerClickListener(MistFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

	@Override
	public final void onClick(View view) {
		switch (mode) {
			case 0: {
				Intrinsics.checkNotNullParameter(fragment, "this$0");
				final NumberPicker numberPicker = new NumberPicker(new ContextThemeWrapper(fragment.requireActivity(), R.style.NumberPickerTheme));
				numberPicker.setMinValue(103000 / 1000);
				numberPicker.setMaxValue(113000 / 1000);
				UltraTower record = fragment.getViewModel().towerRecord;
				Intrinsics.checkNotNull(record);
				// Integer division drops any remainder: a stored 108500 shows as 108 and is
				// written back as 108000 if confirmed.
				numberPicker.setValue(record.misterFrequency / 1000);
				numberPicker.setClickable(false);
				// Blocking descendant focus keeps the picker's text field from taking focus and
				// opening the keyboard, so values change only by scrolling.
				numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
				numberPicker.setWrapSelectorWheel(false);
				// NumberPicker.setTextColor exists only from API 29; older devices keep the
				// theme's color.
				if (Build.VERSION.SDK_INT >= 29) {
					Context context = view.getContext();
					numberPicker.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.md_theme_light_primary));
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
				builder.setTitle(R.string.alert_mist_freq_title);
				builder.setView(numberPicker);
				// A null listener means Cancel only closes the dialog.
				builder.setNegativeButton(fragment.getString(android.R.string.cancel), null);
				builder.setPositiveButton(fragment.getString(android.R.string.ok), new MistPickerConfirmListener(fragment, numberPicker, 1));
				builder.show();
				return;
			}
			default: {
				Intrinsics.checkNotNullParameter(fragment, "this$0");
				final NumberPicker numberPicker = new NumberPicker(new ContextThemeWrapper(fragment.requireActivity(), R.style.NumberPickerTheme));
				numberPicker.setMinValue(0);
				numberPicker.setMaxValue(60);
				UltraTower record = fragment.getViewModel().towerRecord;
				Intrinsics.checkNotNull(record);
				// For example, a stored 300000 shows as 5.
				numberPicker.setValue(record.misterOffCycle / 60000);
				numberPicker.setClickable(false);
				numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
				numberPicker.setWrapSelectorWheel(false);
				if (Build.VERSION.SDK_INT >= 29) {
					Context context = view.getContext();
					numberPicker.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.md_theme_light_primary));
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
				builder.setTitle(R.string.alert_mist_cycle_title);
				builder.setView(numberPicker);
				builder.setNegativeButton(fragment.getString(android.R.string.cancel), null);
				builder.setPositiveButton(fragment.getString(android.R.string.ok), new MistPickerConfirmListener(fragment, numberPicker, 0));
				builder.show();
				return;
			}
		}
	}
}
