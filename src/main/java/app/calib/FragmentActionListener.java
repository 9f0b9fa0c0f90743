package app.calib;

import android.content.DialogInterface;

import com.raldalia.ultratower.databinding.MistFragmentBinding;
import com.raldalia.ultratower.main.MistFragment;
import com.raldalia.ultratower.main.TempFragment;

/**
 * Mode 0 or 1 queues TOFFS for a connected TempFragment, and any other mode checks the mist
 * switch.
 */
public final class FragmentActionListener implements DialogInterface.OnClickListener {

	public final int mode;
	public final androidx.fragment.app.Fragment fragment;

	public FragmentActionListener(int i, androidx.fragment.app.Fragment fragment) {
		this.mode = i;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		switch (mode) {
			case 0:
			case 1: {
				// The fragment's type must match the mode, or this cast throws ClassCastException.
				TempFragment fragment = (TempFragment) this.fragment;
				int i2 = TempFragment.DEFAULT_VALUE;
				m3.f_2.e(fragment, "this$0");
				Boolean connected = (Boolean) fragment.getViewModel().connectionState.getValue();
				m3.f_2.b(connected);
				if (connected) {
					fragment.getViewModel().enqueueOperation("TOFFS");
				}
				return;
			}
			default: {
				// Only a MistFragment may be paired with modes other than 0 and 1.
				MistFragment fragment = (MistFragment) this.fragment;
				int i3 = MistFragment.DEFAULT_VALUE;
				m3.f_2.e(fragment, "this$0");
				MistFragmentBinding binding = fragment.binding;
				m3.f_2.b(binding);
				binding.enableSwitch.setChecked(true);
				return;
			}
		}
	}
}
