/*
 * OK handler of the first-use temperature sheet: posting -2 to firstUseResultLiveData makes
 * FirstUseTempObserver swap the button for the spinner, then TFUSE is queued on the view model.
 */
package app.calib;

import android.view.View;

import com.raldalia.ultratower.main.TempFragment;
import kotlin.jvm.internal.Intrinsics;

public final class FirstUseOkayClickListener implements View.OnClickListener {

	public final TempFragment fragment;

	public FirstUseOkayClickListener(TempFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Intrinsics.checkNotNullParameter(fragment, "this$0");
		fragment.getViewModel().firstUseResultLiveData.setValue(-2);
		fragment.getViewModel().enqueueOperation("TFUSE");
	}
}
