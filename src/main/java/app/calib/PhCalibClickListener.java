package app.calib;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.tower.UltraTower;
import com.raldalia.ultratower.R;
import com.raldalia.ultratower.main.pHFragment;
import com.google.android.material.snackbar.Snackbar;

/**
 * Both kinds first need isReadyForOperation. When it is false, a pending messageResId is shown
 * once and nothing else happens.
 */
public final class PhCalibClickListener implements View.OnClickListener {
    // 0 starts a probe calibration step, any other kind sends the calibration to the tower
    public final int kind;
    public final pHFragment fragment;

    public PhCalibClickListener(pHFragment pHFragment, int i) {
        this.kind = i;
        this.fragment = pHFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        pHFragment pHFragment;
        int i;
        int i2 = this.kind;
        pHFragment pHFragment2 = this.fragment;
        switch (i2) {
            case 0:
                if (pHFragment2.getViewModel().isReadyForOperation()) {
                    // phCalibrating stays set while a calibration step runs, so another tap only shows a
                    // message.
                    if (pHFragment2.getViewModel().phCalibrating) {
                        Snackbar.make(view, pHFragment2.getString(R.string.frag_ph_iscalib), -1).show();
                        return;
                    }
                    UltraTower ultraTower = pHFragment2.getViewModel().calibrationRecord;
                    // A pHCalib4 of -1 means that step has never succeeded. Only then is a
                    // confirmation dialog shown before starting.
                    if (ultraTower.pHCalib4 != -1) {
                        pHFragment2.getViewModel().phCalibrating = true;
                        pHFragment2.getViewModel().phCalibTimedOut = false;
                        // phCalibrating is raised and phCalibTimedOut cleared before startCalibration(true), the
                        // same steps as the confirmed path in CalibConfirmListener.
                        pHFragment2.startCalibration(true);
                        return;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                    builder.setTitle(R.string.frag_ph_title_calib);
                    String message = pHFragment2.getString(R.string.frag_ph_calib_alert_desrc);
                    builder.setMessage(message);
                    builder.setNegativeButton(pHFragment2.getString(android.R.string.cancel), null);
                    builder.setPositiveButton(pHFragment2.getString(android.R.string.ok), new CalibConfirmListener(pHFragment2, view, 0));
                    builder.show();
                    return;
                } else if (pHFragment2.getViewModel().messageResId != null) {
                    Integer num = pHFragment2.getViewModel().messageResId;
                    Snackbar.make(view, pHFragment2.getString(num), -1).show();
                    // Clearing messageResId makes each pending message show once. Further taps do
                    // nothing until a new one is set.
                    pHFragment2.getViewModel().messageResId = null;
                    return;
                } else {
                    return;
                }
            default:
                if (pHFragment2.getViewModel().isReadyForOperation()) {
                    if (!pHFragment2.getViewModel().phCalibrating) {
                        UltraTower ultraTower2 = pHFragment2.getViewModel().calibrationRecord;
                        // Sending needs both buffer results. If either is still -1, the user is
                        // told calibration is needed.
                        if (ultraTower2.pHCalib4 != -1) {
                            UltraTower ultraTower3 = pHFragment2.getViewModel().calibrationRecord;
                            if (ultraTower3.pHCalib9 != -1) {
                                UltraTower ultraTower4 = pHFragment2.getViewModel().calibrationRecord;
                                // If the tower already holds a calibration, overwriting it needs
                                // confirmation. The confirmed path sets the same flag and queues
                                // the same operation.
                                if (ultraTower4.pHTowerIsCalib) {
                                    AlertDialog.Builder builder2 = new AlertDialog.Builder(view.getContext());
                                    builder2.setTitle(R.string.frag_ph_title_calib);
                                    String message2 = pHFragment2.getString(R.string.frag_ph_tower_iscalib_alert_desrc);
                                    builder2.setMessage(message2);
                                    builder2.setNegativeButton(pHFragment2.getString(android.R.string.cancel), null);
                                    builder2.setPositiveButton(pHFragment2.getString(android.R.string.ok), new CalibConfirmListener(pHFragment2, view, 1));
                                    builder2.show();
                                    return;
                                }
                                UltraTower ultraTower5 = pHFragment2.getViewModel().calibrationRecord;
                                // Once this flag is set, any later tap goes through the overwrite
                                // confirmation above.
                                ultraTower5.pHTowerIsCalib = true;
                                pHFragment2.getViewModel().enqueueOperation("PHSET");
                                return;
                            }
                        }
                        pHFragment = pHFragment2;
                        i = R.string.frag_ph_need_calib;
                    } else {
                        pHFragment = pHFragment2;
                        i = R.string.frag_ph_iscalib;
                    }
                    Snackbar.make(view, pHFragment.getString(i), -1).show();
                    return;
                } else if (pHFragment2.getViewModel().messageResId != null) {
                    Integer num2 = pHFragment2.getViewModel().messageResId;
                    Snackbar.make(view, pHFragment2.getString(num2), -1).show();
                    pHFragment2.getViewModel().messageResId = null;
                    return;
                } else {
                    return;
                }
        }
    }
}
