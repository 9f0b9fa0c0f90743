/*
 * Opens the temperature offset dialogs. Mode 0 shows a NumberPicker whose OK goes to
 * FragmentActionListener mode 1, which stores the picked value minus 40 as offsetTempAmb and
 * queues TOFFS. Any other mode shows a text field prefilled with offsetTempTank, whose OK goes to
 * TempOffsetConfirmListener mode 0 to parse and store it.
 */
package app.calib;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import app.tower.UltraTower;
import com.raldalia.ultratower.R;
import com.raldalia.ultratower.main.TempFragment;
import kotlin.jvm.internal.Intrinsics;

public final class TempDialogClickListener implements View.OnClickListener {

    public final int mode;
    public final TempFragment fragment;

    public TempDialogClickListener(TempFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

	@Override
	public final void onClick(View view) {
		switch (mode) {
			case 0: {
				Intrinsics.checkNotNullParameter(fragment, "this$0");
				final NumberPicker numberPicker = new NumberPicker(new ContextThemeWrapper(fragment.requireActivity(), R.style.NumberPickerTheme));
				numberPicker.setMinValue(0);
				numberPicker.setMaxValue(80);
				// NumberPicker takes no negative values: 0..80 is shown as -40..40, starting at 0.
				numberPicker.setDisplayedValues(java.util.stream.IntStream.rangeClosed(-40, 40).mapToObj(String::valueOf).toArray(String[]::new));
				// Index 40 is the label 0, so the dialog always opens at zero rather than at the
				// stored offset. Picking the label -5 leaves index 35, which is stored as 35 - 40
				// = -5.
				numberPicker.setValue(40);
				numberPicker.setClickable(false);
				// Blocking descendant focus keeps the keyboard closed so the value changes only by
				// scrolling.
				numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
				numberPicker.setWrapSelectorWheel(false);
				if (Build.VERSION.SDK_INT >= 29) {
					Context context = view.getContext();
					numberPicker.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.md_theme_light_primary));
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
				builder.setTitle(R.string.alert_temp_offset_title);
				builder.setView(numberPicker);
				// A null listener means Cancel only closes the dialog.
				builder.setNegativeButton(fragment.getString(android.R.string.cancel), null);
				builder.setPositiveButton(fragment.getString(android.R.string.ok), new FragmentActionListener(1, fragment, numberPicker));
				builder.show();
				return;
			}
			default: {
				Intrinsics.checkNotNullParameter(fragment, "this$0");
				EditText editText = new EditText(fragment.requireContext());
				editText.setInputType(12290);
				Editable.Factory factory = Editable.Factory.getInstance();
				UltraTower record = fragment.getViewModel().towerRecord;
				Intrinsics.checkNotNull(record);
				// The field opens with the current tank offset as text, for example 1.5 for a
				// stored 1.5.
				editText.setText(factory.newEditable(String.valueOf(record.offsetTempTank)));
				AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
				builder.setTitle(R.string.alert_temp_offset_title);
				builder.setView(editText);
				builder.setNegativeButton(fragment.getString(android.R.string.cancel), null);
				builder.setPositiveButton(fragment.getString(android.R.string.ok), new TempOffsetConfirmListener(fragment, editText, 0));
				builder.show();
				return;
			}
		}
	}
}
