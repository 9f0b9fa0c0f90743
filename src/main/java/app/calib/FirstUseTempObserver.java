/*
 * Drives the first-use temperature sheet from integer codes posted to firstUseResultLiveData. Code
 * -2 hides the OK button and shows the spinner, while -3, 0, 2 and 3 restore the button. Codes 0,
 * 2 and 3 also show a long snackbar with a matching message. Code 1 marks the sensor enabled in
 * the tower record, clears isFirstUseTempTank, queues TENA and dismisses the sheet. Null and any
 * other code leave the views unchanged.
 */
package app.calib;

import android.view.View;
import android.widget.Button;

import com.raldalia.ultratower.R;
import com.raldalia.ultratower.main.TempFragment;
import com.google.android.material.snackbar.Snackbar;

import app.tower.UltraTower;
import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import kotlin.jvm.internal.Intrinsics;

public final class FirstUseTempObserver implements androidx.lifecycle.Observer<Object> {

    public final Button button;
    public final CircularProgressBar progressBar;
    public final View sheetView;
    public final TempFragment fragment;
    public final int step;
    public final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;

    public FirstUseTempObserver(Button button, CircularProgressBar progressBar, View sheetView, TempFragment fragment,
            com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet) {
        this.button = button;
        this.progressBar = progressBar;
        this.sheetView = sheetView;
        this.fragment = fragment;
        // step is fixed at 1 here, so code 1 sets enableTempTank.
        this.step = 1;
        this.bottomSheet = bottomSheet;
    }

	@Override
	public final void onChanged(Object value) {
		Integer code = (Integer) value;
		// Placeholder only: each branch that reaches the snackbar replaces it first.
		int messageId = TempFragment.DEFAULT_VALUE;
		Intrinsics.checkNotNullParameter(sheetView, "$sheetView");
		Intrinsics.checkNotNullParameter(fragment, "this$0");
		Intrinsics.checkNotNullParameter(bottomSheet, "$mBottomSheetDialog");
		if (code != null && code.intValue() == -3) {
			button.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		} else if (code == null || code.intValue() != -2) {
			if (code == null || code.intValue() != 0) {
				if (code != null && code.intValue() == 1) {
					MainViewModel viewModel = fragment.getViewModel();
					if (step == 1) {
						UltraTower record = viewModel.towerRecord;
						Intrinsics.checkNotNull(record);
						record.enableTempTank = true;
					} else {
						UltraTower record = viewModel.towerRecord;
						Intrinsics.checkNotNull(record);
						record.enableTempRoot = true;
					}
					UltraTower record = fragment.getViewModel().towerRecord;
					Intrinsics.checkNotNull(record);
					// Clearing this flag makes the next tank switch change in TempToggleListener
					// write enableTempTank directly instead of opening this sheet.
					record.isFirstUseTempTank = false;
					fragment.getViewModel().enqueueOperation("TENA");
					bottomSheet.dismiss();
					// Returns before the snackbar, since the sheet has just been dismissed.
					return;
				} else if (code != null && code.intValue() == 2) {
					button.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.INVISIBLE);
					messageId = R.string.bottomsheet_button_first_use_temp_snack_2;
				} else if (code == null || code.intValue() != 3) {
					// Codes other than -3, -2, 0, 1, 2 and 3, and null, end here without touching
					// the views.
					return;
				} else {
					button.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.INVISIBLE);
					messageId = R.string.bottomsheet_button_first_use_temp_snack_3;
				}
			} else {
				button.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.INVISIBLE);
				messageId = R.string.bottomsheet_button_first_use_temp_snack_0;
			}
			Snackbar.make(sheetView, fragment.getString(messageId), Snackbar.LENGTH_LONG).show();
		} else {
			button.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		}
	}
}
