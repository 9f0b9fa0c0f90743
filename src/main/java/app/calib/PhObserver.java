package app.calib;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.raldalia.ultratower.databinding.PhFragmentBinding;
import app.tower.UltraTower;
import com.raldalia.ultratower.R;
import com.raldalia.ultratower.main.pHFragment;
import com.google.android.material.snackbar.Snackbar;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Observes fragment LiveData for the pH screen. Kind 0 reads the value as a String and any other
 * kind as an Integer, so the observed data must match the kind.
 */
public final class PhObserver implements Observer<Object> {
    // 0 shows the pH reading, any other kind handles a calibration result
    public final int kind;
    public final pHFragment fragment;

    public PhObserver(pHFragment pHFragment, int i) {
        this.kind = i;
        this.fragment = pHFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.kind;
        pHFragment pHFragment = this.fragment;
        switch (i) {
            case 0:
                // The reading is shown only while pH is enabled on the record. Otherwise the label
                // shows "pH --" whatever value arrives.
                String pH = (String) obj;
                UltraTower ultraTower = pHFragment.getViewModel().calibrationRecord;
                if (ultraTower.enablepH) {
                    PhFragmentBinding phFragmentBinding = pHFragment.binding;
                    phFragmentBinding.textPh.setText("pH " + pH);
                    return;
                }
                PhFragmentBinding phFragmentBinding2 = pHFragment.binding;
                phFragmentBinding2.textPh.setText("pH --");
                return;
            default:
                // A value of -1 marks a failed calibration step. Any other value is stored as the
                // result for the buffer being calibrated.
                Integer num = (Integer) obj;
                // The failure branch reacts only while phCalibTimedOut is set. A -1 without it
                // matches neither branch and changes nothing.
                if (num != null && num.intValue() == -1 && pHFragment.getViewModel().phCalibTimedOut) {
                    if (pHFragment.getViewModel().phCalibTimedOut) {
                        PhFragmentBinding phFragmentBinding3 = pHFragment.binding;
                        Snackbar.make(phFragmentBinding3.root.getRootView(), pHFragment.getString(R.string.frag_ph_calib_error), -1).show();
                        pHFragment.calibHandler = null;
                    }
                    Handler handler = pHFragment.calibHandler;
                    if (handler != null) {
                        handler.removeCallbacks(pHFragment.calibRunnable);
                    }
                    // calibratingPh4 picks which label and spinner to restore. The label becomes
                    // VISIBLE (0) and the spinner INVISIBLE (4), so the spinner still keeps its
                    // space in the layout.
                    if (pHFragment.calibratingPh4) {
                        PhFragmentBinding phFragmentBinding4 = pHFragment.binding;
                        phFragmentBinding4.textCalib4.setVisibility(0);
                        PhFragmentBinding phFragmentBinding5 = pHFragment.binding;
                        phFragmentBinding5.progressCalib4.setVisibility(4);
                    } else {
                        PhFragmentBinding phFragmentBinding6 = pHFragment.binding;
                        phFragmentBinding6.textCalib9.setVisibility(0);
                        PhFragmentBinding phFragmentBinding7 = pHFragment.binding;
                        phFragmentBinding7.progressCalib9.setVisibility(4);
                    }
                }
                if (num == null || num.intValue() != -1) {
                    // Clearing phCalibrating lets the calibration buttons start a new step.
                    pHFragment.getViewModel().phCalibrating = false;
                    Handler handler2 = pHFragment.calibHandler;
                    if (handler2 != null) {
                        handler2.removeCallbacks(pHFragment.calibRunnable);
                    }
                    if (pHFragment.calibratingPh4) {
                        PhFragmentBinding phFragmentBinding8 = pHFragment.binding;
                        phFragmentBinding8.textCalib4.setVisibility(0);
                        PhFragmentBinding phFragmentBinding9 = pHFragment.binding;
                        phFragmentBinding9.progressCalib4.setVisibility(4);
                        UltraTower ultraTower2 = pHFragment.getViewModel().calibrationRecord;
                        // The stored value replaces -1, which PhCalibClickListener reads as a step
                        // not yet done.
                        ultraTower2.pHCalib4 = num.intValue();
                        PhFragmentBinding phFragmentBinding10 = pHFragment.binding;
                        TextView textView = phFragmentBinding10.textCalib4;
                        Context context = pHFragment.requireContext();
                        // The validate color marks this buffer's step as done.
                        textView.setTextColor(ContextCompat.getColor(context, R.color.text_validate_color));
                    } else {
                        PhFragmentBinding phFragmentBinding11 = pHFragment.binding;
                        phFragmentBinding11.textCalib9.setVisibility(0);
                        PhFragmentBinding phFragmentBinding12 = pHFragment.binding;
                        phFragmentBinding12.progressCalib9.setVisibility(4);
                        UltraTower ultraTower3 = pHFragment.getViewModel().calibrationRecord;
                        ultraTower3.pHCalib9 = num.intValue();
                        PhFragmentBinding phFragmentBinding13 = pHFragment.binding;
                        TextView textView2 = phFragmentBinding13.textCalib9;
                        Context context2 = pHFragment.requireContext();
                        textView2.setTextColor(ContextCompat.getColor(context2, R.color.text_validate_color));
                    }
                    // This launch happens only after a successful result, on the fragment's scope.
                    BuildersKt.launch(pHFragment.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> PHFragmentViewCreatedContinuationKt.PHFragmentViewCreatedContinuation(pHFragment, c));
                    return;
                }
                return;
        }
    }
}
