package app.calib;

import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.raldalia.ultratower.databinding.MistFragmentBinding;
import com.raldalia.ultratower.main.MistFragment;
import com.raldalia.ultratower.main.TempFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * Mode 0 (root) or 1 (ambient) stores the picked offset and queues TOFFS for a connected
 * TempFragment, and any other mode checks the mist
 * switch.
 */
public final class FragmentActionListener implements DialogInterface.OnClickListener {

	public final int mode;
	public final androidx.fragment.app.Fragment fragment;
	/**
	 * The offset picker of modes 0 (root sensor) and 1 (ambient sensor).
	 */
	public final NumberPicker numberPicker;

	public FragmentActionListener(int mode, androidx.fragment.app.Fragment fragment) {
		this(mode, fragment, null);
	}

	public FragmentActionListener(int mode, androidx.fragment.app.Fragment fragment, NumberPicker numberPicker) {
		this.mode = mode;
		this.fragment = fragment;
		this.numberPicker = numberPicker;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (mode) {
			case 0:
			case 1: {
				// The fragment's type must match the mode, or this cast throws ClassCastException.
				TempFragment fragment = (TempFragment) this.fragment;
				Intrinsics.checkNotNullParameter(fragment, "this$0");
				Boolean connected = fragment.getViewModel().connectionState.getValue();
				Intrinsics.checkNotNull(connected);
				if (connected) {
					// The picked offset goes to the record before TOFFS is queued; the picker's 0..80
					// stands for -40..40.
					if (mode == 0) {
						fragment.getViewModel().towerRecord.offsetTempRoot = numberPicker.getValue() - 40;
					} else {
						fragment.getViewModel().towerRecord.offsetTempAmb = numberPicker.getValue() - 40;
					}
					fragment.getViewModel().enqueueOperation("TOFFS");
				}
				return;
			}
			default: {
				// Only a MistFragment may be paired with modes other than 0 and 1.
				MistFragment fragment = (MistFragment) this.fragment;
				Intrinsics.checkNotNullParameter(fragment, "this$0");
				MistFragmentBinding binding = fragment.binding;
				Intrinsics.checkNotNull(binding);
				binding.enableSwitch.setChecked(true);
				return;
			}
		}
	}
}
