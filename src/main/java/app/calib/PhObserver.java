/*
 * Observes two pHFragment LiveData values: kind 0 shows the pH reading text, and any other kind
 * takes the Integer result of a calibration step. A result other than -1 is stored in the tower
 * record as pHCalib4 or pHCalib9, chosen by the fragment's calibratingPh4 flag. The handler's
 * pending calibRunnable is removed, the step's label replaces its progress bar, and the record is
 * saved in a coroutine on fragment.scope. A result of -1 while phCalibTimedOut is set shows an
 * error and restores the label.
 */
package app.calib;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import app.tower.UltraTower;
import com.raldalia.ultratower.R;
import com.raldalia.ultratower.main.pHFragment;
import com.google.android.material.snackbar.Snackbar;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PhObserver implements Observer<Object> {
    // 0 shows the pH reading, any other kind handles a calibration result
    public final int kind;
    public final pHFragment fragment;

    public PhObserver(pHFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                String reading = (String) value;
                UltraTower record = fragment.getViewModel().towerRecord;
                // While enablepH is on, an incoming "6.8" shows as "pH 6.8"; with it off, the
                // label shows "pH --" whatever reading arrives.
                if (record.enablepH) {
                    fragment.binding.textPh.setText("pH " + reading);
                    return;
                }
                fragment.binding.textPh.setText("pH --");
                return;
            default:
                Integer result = (Integer) value;
                // The failure branch reacts only while phCalibTimedOut is set. A -1 without it
                // matches neither branch and changes nothing.
                if (result != null && result.intValue() == -1 && fragment.getViewModel().phCalibTimedOut) {
                    if (fragment.getViewModel().phCalibTimedOut) {
                        Snackbar.make(fragment.binding.root.getRootView(), fragment.getString(R.string.frag_ph_calib_error), Snackbar.LENGTH_SHORT).show();
                        fragment.calibHandler = null;
                    }
                    Handler calibHandler = fragment.calibHandler;
                    if (calibHandler != null) {
                        calibHandler.removeCallbacks(fragment.calibRunnable);
                    }
                    // calibratingPh4 picks which pair to reset: the pH 4 label and progress bar
                    // when true, otherwise the pH 9 pair.
                    if (fragment.calibratingPh4) {
                        fragment.binding.textCalib4.setVisibility(View.VISIBLE);
                        fragment.binding.progressCalib4.setVisibility(View.INVISIBLE);
                    } else {
                        fragment.binding.textCalib9.setVisibility(View.VISIBLE);
                        fragment.binding.progressCalib9.setVisibility(View.INVISIBLE);
                    }
                }
                if (result == null || result.intValue() != -1) {
                    // Clearing phCalibrating lets the calibration buttons start a new step.
                    fragment.getViewModel().phCalibrating = false;
                    Handler calibHandler = fragment.calibHandler;
                    // Removing calibRunnable from calibHandler stops that pending callback from
                    // running after the result has been handled.
                    if (calibHandler != null) {
                        calibHandler.removeCallbacks(fragment.calibRunnable);
                    }
                    if (fragment.calibratingPh4) {
                        fragment.binding.textCalib4.setVisibility(View.VISIBLE);
                        fragment.binding.progressCalib4.setVisibility(View.INVISIBLE);
                        UltraTower recordToUpdate = fragment.getViewModel().towerRecord;
                        // The result itself becomes the stored point. For example, 412 lands in
                        // pHCalib4, which PhCalibClickListener then treats as set because it is
                        // not -1, and the label turns text_validate_color.
                        recordToUpdate.pHCalib4 = result.intValue();
                        TextView label = fragment.binding.textCalib4;
                        Context context = fragment.requireContext();
                        label.setTextColor(ContextCompat.getColor(context, R.color.text_validate_color));
                    } else {
                        fragment.binding.textCalib9.setVisibility(View.VISIBLE);
                        fragment.binding.progressCalib9.setVisibility(View.INVISIBLE);
                        UltraTower recordToUpdate = fragment.getViewModel().towerRecord;
                        recordToUpdate.pHCalib9 = result.intValue();
                        TextView label = fragment.binding.textCalib9;
                        Context context = fragment.requireContext();
                        label.setTextColor(ContextCompat.getColor(context, R.color.text_validate_color));
                    }
                    // The record is saved only after the new point is written; the save runs as a
                    // coroutine launched in fragment.scope with an empty added context and the
                    // default start mode.
                    BuildersKt.launch(fragment.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> SaveTowerRecordKt.saveTowerRecord(fragment, c));
                    return;
                }
                return;
        }
    }
}
