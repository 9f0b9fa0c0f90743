/*
 * Each change reads fragment.binding at that moment, so a null binding fails the check instead of
 * being skipped.
 */
package app.calib;

import com.raldalia.ultratower.databinding.TempFragmentBinding;
import com.raldalia.ultratower.main.TempFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * Copies posted text into a temperature label. Mode 0 fills the root label; any other mode
 * fills the tank label.
 */
public final class TempTextObserver implements androidx.lifecycle.Observer<Object> {

    public final int mode;
    public final TempFragment fragment;

    public TempTextObserver(TempFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

	@Override
	public final void onChanged(Object value) {
		switch (mode) {
			case 0: {
				// A non-String value fails this cast; null passes and reaches setText.
				String text = (String) value;
				Intrinsics.checkNotNullParameter(fragment, "this$0");
				TempFragmentBinding binding = fragment.binding;
				Intrinsics.checkNotNull(binding);
				// setText replaces the whole label; no formatting or units are added here.
				binding.textTempRoot.setText(text);
				return;
			}
			default: {
				String text = (String) value;
				Intrinsics.checkNotNullParameter(fragment, "this$0");
				TempFragmentBinding binding = fragment.binding;
				Intrinsics.checkNotNull(binding);
				binding.textTempTank.setText(text);
				return;
			}
		}
	}
}
