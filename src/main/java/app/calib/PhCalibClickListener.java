/*
 * Handles the two pH calibration buttons of pHFragment. Both kinds act only when the view model
 * reports isReadyForOperation; otherwise a pending messageResId is shown once as a snackbar and
 * then cleared, and with none the tap does nothing. Kind 0 starts a probe calibration step, asking
 * first through a dialog while pHCalib4 is -1. Any other kind queues PHSET once pHCalib4 and
 * pHCalib9 are both set, asking first when pHTowerIsCalib is already true. The two dialogs' OK
 * buttons go to CalibConfirmListener kind 0 and kind 1.
 */
package app.calib;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.tower.UltraTower;
import com.raldalia.ultratower.R;
import com.raldalia.ultratower.main.pHFragment;
import com.google.android.material.snackbar.Snackbar;

public final class PhCalibClickListener implements View.OnClickListener {
    // 0 starts a probe calibration step, any other kind sends the calibration to the tower
    public final int kind;
    public final pHFragment fragment;

    public PhCalibClickListener(pHFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        pHFragment messageFragment;
        int messageId;
        switch (kind) {
            case 0:
                if (fragment.getViewModel().isReadyForOperation()) {
                    // phCalibrating stays set while a calibration step runs, so another tap only shows a
                    // message.
                    if (fragment.getViewModel().phCalibrating) {
                        Snackbar.make(view, fragment.getString(R.string.frag_ph_iscalib), Snackbar.LENGTH_SHORT).show();
                        return;
                    }
                    UltraTower record = fragment.getViewModel().towerRecord;
                    // PhObserver writes only results other than -1 into pHCalib4, so -1 here means
                    // no pH 4 result is stored yet. In that case the step waits for confirmation,
                    // while a value such as 412 starts it at once.
                    if (record.pHCalib4 != -1) {
                        fragment.getViewModel().phCalibrating = true;
                        fragment.getViewModel().phCalibTimedOut = false;
                        // phCalibrating is raised and phCalibTimedOut cleared before startCalibration(true), the
                        // same steps as the confirmed path in CalibConfirmListener.
                        fragment.startCalibration(true);
                        return;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                    builder.setTitle(R.string.frag_ph_title_calib);
                    String message = fragment.getString(R.string.frag_ph_calib_alert_desrc);
                    builder.setMessage(message);
                    // Cancel has a null listener, so it only closes the dialog and changes no
                    // flag.
                    builder.setNegativeButton(fragment.getString(android.R.string.cancel), null);
                    builder.setPositiveButton(fragment.getString(android.R.string.ok), new CalibConfirmListener(fragment, view, 0));
                    builder.show();
                    return;
                } else if (fragment.getViewModel().messageResId != null) {
                    Snackbar.make(view, fragment.getString(fragment.getViewModel().messageResId), Snackbar.LENGTH_SHORT).show();
                    // The message id is cleared once shown, so later taps while not ready stay
                    // silent until a new message id is set.
                    fragment.getViewModel().messageResId = null;
                    return;
                } else {
                    return;
                }
            default:
                if (fragment.getViewModel().isReadyForOperation()) {
                    if (!fragment.getViewModel().phCalibrating) {
                        UltraTower recordForPh4 = fragment.getViewModel().towerRecord;
                        // Both stored points must differ from -1. For example, pHCalib4 = 412 with
                        // pHCalib9 = -1 falls through to the frag_ph_need_calib snackbar below.
                        if (recordForPh4.pHCalib4 != -1) {
                            UltraTower recordForPh9 = fragment.getViewModel().towerRecord;
                            if (recordForPh9.pHCalib9 != -1) {
                                UltraTower recordForTowerFlag = fragment.getViewModel().towerRecord;
                                // A tower already marked as calibrated gets a confirmation dialog
                                // before anything is sent; its OK button repeats the two steps
                                // below through CalibConfirmListener kind 1.
                                if (recordForTowerFlag.pHTowerIsCalib) {
                                    AlertDialog.Builder overwriteBuilder = new AlertDialog.Builder(view.getContext());
                                    overwriteBuilder.setTitle(R.string.frag_ph_title_calib);
                                    String overwriteMessage = fragment.getString(R.string.frag_ph_tower_iscalib_alert_desrc);
                                    overwriteBuilder.setMessage(overwriteMessage);
                                    overwriteBuilder.setNegativeButton(fragment.getString(android.R.string.cancel), null);
                                    overwriteBuilder.setPositiveButton(fragment.getString(android.R.string.ok), new CalibConfirmListener(fragment, view, 1));
                                    overwriteBuilder.show();
                                    return;
                                }
                                UltraTower recordToMark = fragment.getViewModel().towerRecord;
                                recordToMark.pHTowerIsCalib = true;
                                fragment.getViewModel().enqueueOperation("PHSET");
                                return;
                            }
                        }
                        // This is reached when a point is missing; messageId picks the text, so
                        // one snackbar call serves both this case and the phCalibrating case.
                        messageFragment = fragment;
                        messageId = R.string.frag_ph_need_calib;
                    } else {
                        messageFragment = fragment;
                        messageId = R.string.frag_ph_iscalib;
                    }
                    Snackbar.make(view, messageFragment.getString(messageId), Snackbar.LENGTH_SHORT).show();
                    return;
                } else if (fragment.getViewModel().messageResId != null) {
                    Snackbar.make(view, fragment.getString(fragment.getViewModel().messageResId), Snackbar.LENGTH_SHORT).show();
                    fragment.getViewModel().messageResId = null;
                    return;
                } else {
                    return;
                }
        }
    }
}
