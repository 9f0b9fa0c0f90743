/*
 * OK handler shared by two dialogs. Mode 0 takes the EditText of the tank offset dialog and, while
 * connected, stores its text parsed as a double in offsetTempTank before queuing TOFFS. Any other
 * mode belongs to a pHFragment. While connected, it marks a pH calibration as running and not
 * timed out and starts it; otherwise it shows a short not-connected snackbar on the stored view.
 */
package app.calib;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import app.tower.UltraTower;
import com.raldalia.ultratower.R;
import com.raldalia.ultratower.main.TempFragment;
import com.raldalia.ultratower.main.pHFragment;
import com.google.android.material.snackbar.Snackbar;
import kotlin.jvm.internal.Intrinsics;

public final class TempOffsetConfirmListener implements DialogInterface.OnClickListener {

	public final int mode;
	public final androidx.fragment.app.Fragment fragment;
	public final View view;

	public TempOffsetConfirmListener(androidx.fragment.app.Fragment fragment, View view, int mode) {
		this.mode = mode;
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (mode) {
			case 0: {
				TempFragment fragment = (TempFragment) this.fragment;
				EditText input = (EditText) this.view;
				Intrinsics.checkNotNullParameter(fragment, "this$0");
				Intrinsics.checkNotNullParameter(input, "$input");
				Boolean connected = fragment.getViewModel().connectionState.getValue();
				Intrinsics.checkNotNull(connected);
				if (connected) {
					UltraTower record = fragment.getViewModel().towerRecord;
					Intrinsics.checkNotNull(record);
					// On empty or non-numeric text the record does not change and TOFFS is not
					// queued.
					try {
						// Double.parseDouble trims surrounding whitespace and accepts signs and
						// exponents, so " -0.5 " stores -0.5 and "1e1" stores 10.0.
						record.offsetTempTank = Double.parseDouble(input.getText().toString());
					} catch (NumberFormatException e) {
						return;
					}
					fragment.getViewModel().enqueueOperation("TOFFS");
				}
				return;
			}
			default: {
				pHFragment fragment = (pHFragment) this.fragment;
				Intrinsics.checkNotNullParameter(fragment, "this$0");
				Boolean connected = fragment.getViewModel().connectionState.getValue();
				Intrinsics.checkNotNull(connected);
				if (connected) {
					// Both flags are set before startCalibration runs.
					fragment.getViewModel().phCalibrating = true;
					fragment.getViewModel().phCalibTimedOut = false;
					fragment.startCalibration(false);
					// The return keeps the not-connected snackbar from showing after a start.
					return;
				}
				Snackbar.make(view, fragment.getString(R.string.ble_not_connected), Snackbar.LENGTH_SHORT).show();
				return;
			}
		}
	}
}
