package app.calib;

import android.content.DialogInterface;
import android.view.View;

import app.tower.UltraTower;
import com.raldalia.ultratower.R;
import com.raldalia.ultratower.main.pHFragment;
import com.google.android.material.snackbar.Snackbar;

/**
 * Positive-button handler for the pH confirmation dialogs. The view is kept only as the Snackbar
 * anchor.
 */
public final class CalibConfirmListener implements DialogInterface.OnClickListener {
    // 0 confirms a probe calibration step, any other kind confirms sending the calibration to the tower
    public final int kind;
    public final pHFragment fragment;
    public final View view;

    public CalibConfirmListener(pHFragment pHFragment, View view, int i) {
        this.kind = i;
        this.fragment = pHFragment;
        this.view = view;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.kind;
        pHFragment pHFragment = this.fragment;
        View view = this.view;
        switch (i2) {
            case 0:
                // The connection is checked when the user confirms, since it can change while the
                // dialog is open.
                Boolean connected = pHFragment.getViewModel().connectionState.getValue();
                if (connected.booleanValue()) {
                    // These are the same steps as the direct path in PhCalibClickListener: phCalibrating
                    // raised, phCalibTimedOut cleared, then startCalibration(true).
                    pHFragment.getViewModel().phCalibrating = true;
                    pHFragment.getViewModel().phCalibTimedOut = false;
                    pHFragment.startCalibration(true);
                    return;
                }
                Snackbar.make(view, pHFragment.getString(R.string.ble_not_connected), -1).show();
                return;
            default:
                Boolean connected2 = pHFragment.getViewModel().connectionState.getValue();
                if (connected2.booleanValue()) {
                    UltraTower ultraTower = pHFragment.getViewModel().calibrationRecord;
                    // The tower is marked calibrated before queueing, as in the unconfirmed path.
                    ultraTower.pHTowerIsCalib = true;
                    pHFragment.getViewModel().enqueueOperation("PHSET");
                    return;
                }
                Snackbar.make(view, pHFragment.getString(R.string.ble_not_connected), -1).show();
                return;
        }
    }
}
