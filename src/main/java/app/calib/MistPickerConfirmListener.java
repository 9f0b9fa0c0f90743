/*
 * OK handler for the mister pickers. While connected, it writes the picked value, scaled back,
 * into the tower record, shows the picked number in the fragment's label and queues MCYCL or
 * MFREQ. When the connection state is false nothing changes and the dialog just closes; a null
 * connection state fails the check.
 */
package app.calib;

import android.content.DialogInterface;
import android.widget.NumberPicker;

import app.tower.UltraTower;
import com.raldalia.ultratower.databinding.MistFragmentBinding;
import com.raldalia.ultratower.main.MistFragment;
import kotlin.jvm.internal.Intrinsics;

public final class MistPickerConfirmListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final MistFragment fragment;
    public final NumberPicker numberPicker;

    public MistPickerConfirmListener(MistFragment fragment, NumberPicker numberPicker, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.numberPicker = numberPicker;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (mode) {
			case 0: {
				NumberPicker picker = this.numberPicker;
				Intrinsics.checkNotNullParameter(fragment, "this$0");
				Intrinsics.checkNotNullParameter(picker, "$numberPicker");
				Boolean connected = fragment.getViewModel().connectionState.getValue();
				Intrinsics.checkNotNull(connected);
				if (connected) {
					UltraTower record = fragment.getViewModel().towerRecord;
					Intrinsics.checkNotNull(record);
					// Mode 0 stores the off cycle: picking 5 stores 300000.
					record.misterOffCycle = picker.getValue() * 60000;
					MistFragmentBinding binding = fragment.binding;
					Intrinsics.checkNotNull(binding);
					// The label shows the unscaled picker value, 5 in that example.
					binding.offCycleValue.setText(String.valueOf(picker.getValue()));
					fragment.getViewModel().enqueueOperation("MCYCL");
				}
				return;
			}
			default: {
				NumberPicker picker = this.numberPicker;
				Intrinsics.checkNotNullParameter(fragment, "this$0");
				Intrinsics.checkNotNullParameter(picker, "$numberPicker");
				Boolean connected = fragment.getViewModel().connectionState.getValue();
				Intrinsics.checkNotNull(connected);
				if (connected) {
					UltraTower record = fragment.getViewModel().towerRecord;
					Intrinsics.checkNotNull(record);
					// Picking 110 stores 110000, and the label shows 110.
					record.misterFrequency = picker.getValue() * 1000;
					MistFragmentBinding binding = fragment.binding;
					Intrinsics.checkNotNull(binding);
					binding.freqValue.setText(String.valueOf(picker.getValue()));
					fragment.getViewModel().enqueueOperation("MFREQ");
				}
				return;
			}
		}
	}
}
