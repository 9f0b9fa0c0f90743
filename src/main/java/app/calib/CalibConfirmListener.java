/*
 * Handles the OK button of the two pH calibration confirmation dialogs that PhCalibClickListener
 * builds: kind 0 for a probe calibration step, any other kind for sending the calibration to the
 * tower. Both kinds first read connectionState from the fragment's view model. With no connection
 * they show a ble_not_connected snackbar on the stored view and change no state.
 */
package app.calib;

import android.content.DialogInterface;
import android.view.View;

import app.tower.UltraTower;
import com.raldalia.ultratower.R;
import com.raldalia.ultratower.main.pHFragment;
import com.google.android.material.snackbar.Snackbar;

public final class CalibConfirmListener implements DialogInterface.OnClickListener {
    // 0 confirms a probe calibration step, any other kind confirms sending the calibration to the tower
    public final int kind;
    public final pHFragment fragment;
    /**
     * Anchor for the snackbar; PhCalibClickListener passes the button view that opened the dialog.
     */
    public final View view;

    public CalibConfirmListener(pHFragment fragment, View view, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                Boolean connected = fragment.getViewModel().connectionState.getValue();
                if (connected.booleanValue()) {
                    // These are the same steps as the direct path in PhCalibClickListener: phCalibrating
                    // raised, phCalibTimedOut cleared, then startCalibration(true).
                    fragment.getViewModel().phCalibrating = true;
                    fragment.getViewModel().phCalibTimedOut = false;
                    fragment.startCalibration(true);
                    return;
                }
                Snackbar.make(view, fragment.getString(R.string.ble_not_connected), Snackbar.LENGTH_SHORT).show();
                return;
            default:
                Boolean isConnected = fragment.getViewModel().connectionState.getValue();
                if (isConnected.booleanValue()) {
                    // pHTowerIsCalib is set on the view model's tower record before the PHSET
                    // operation is queued, which matches the path PhCalibClickListener takes when
                    // no overwrite prompt is needed.
                    UltraTower record = fragment.getViewModel().towerRecord;
                    record.pHTowerIsCalib = true;
                    fragment.getViewModel().enqueueOperation("PHSET");
                    return;
                }
                Snackbar.make(view, fragment.getString(R.string.ble_not_connected), Snackbar.LENGTH_SHORT).show();
                return;
        }
    }
}
