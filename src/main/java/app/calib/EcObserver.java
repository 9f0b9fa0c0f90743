/*
 * Observes EC LiveData for an ECFragment. Kind 0 receives the reading as text and shows it with an
 * " EC" suffix, or "--" while EC is disabled. Any other kind receives the raw count asked for by
 * ActionClickListener: -1 marks a pending or timed-out measurement, a non-zero count becomes a new
 * calibration sample, and 0 is reported as an error. A real count ends the measurement by
 * cancelling fragment.measureTimeout, showing the add button again and clearing ecMeasuring; a new
 * sample is then sorted into calibrationList and saved through ecSaveCoroutine.
 */
package app.calib;

import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.tower.Sample;


import com.raldalia.ultratower.R;
import com.raldalia.ultratower.main.ECFragment;
import com.google.android.material.snackbar.Snackbar;

import java.util.Collections;
import java.util.List;

import sorting.ItemComparator;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class EcObserver implements Observer<Object> {
    /**
     * 0 observes the displayed EC text; any other value observes the raw count.
     */
    public final int kind;
    public final ECFragment fragment;

    public EcObserver(final ECFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0: {
                String text = (String) value;

                TextView textView;
                if (fragment.getViewModel().towerRecord.enableEC) {
                    text += " EC";
                    textView = fragment.binding.ecValueText;
                } else {
                    textView = fragment.binding.ecValueText;
                    // EC disabled: the received text is replaced, so a reading is never shown
                    // then.
                    text = "--";
                }

                textView.setText(text);
                break;
            }
            default: {
                Integer count = (Integer) value;
                // Counts that arrive while no measurement is pending are ignored, including the
                // current value LiveData delivers when observing starts.
                if (!fragment.getViewModel().ecMeasuring) return;
                // A -1 with ecMeasureTimedOut set ends the measurement with an error; the -1
                // posted when a measurement starts has that flag cleared, falls through to the
                // return below and keeps the measurement pending.
                if (count != null && count == -1 && fragment.getViewModel().ecMeasureTimedOut) {
                    if (fragment.getViewModel().ecMeasureTimedOut) {
                        Snackbar.make(fragment.binding.root.getRootView(), fragment.getString(R.string.frag_ph_calib_error), Snackbar.LENGTH_SHORT).show();
                        // With measureHandler null, the removeCallbacks just below is skipped.
                        fragment.measureHandler = null;
                    }
                    if (fragment.measureHandler != null) {
                        fragment.measureHandler.removeCallbacks(fragment.measureTimeout);
                    }
                    fragment.binding.addButton.setVisibility(View.VISIBLE);
                    fragment.binding.progressIndicator.setVisibility(View.INVISIBLE);
                    fragment.getViewModel().ecMeasuring = false;
                }
                if (count != null && count == -1) return;

                // State is reset before the count is checked, so the button and spinner recover
                // even when the count is 0 or the typed value fails to parse.
                if (fragment.measureHandler != null) {
                    fragment.measureHandler.removeCallbacks(fragment.measureTimeout);
                }
                fragment.binding.addButton.setVisibility(View.VISIBLE);
                fragment.binding.progressIndicator.setVisibility(View.INVISIBLE);
                fragment.getViewModel().ecMeasuring = false;

                // A count of 0 is treated as a failed reading and adds no sample.
                if (count == null || count != 0) {
                    List<Sample> list = fragment.getViewModel().calibrationList.getValue();

                    // Text typed when the measurement began that is not a number (a lone ".")
                    // adds no sample and shows the error.
                    double typedValue;
                    try {
                        typedValue = Double.parseDouble(fragment.getViewModel().ecTypedValue);
                    } catch (NumberFormatException e) {
                        Snackbar.make(fragment.binding.root.getRootView(), fragment.getString(R.string.frag_ph_calib_error), Snackbar.LENGTH_SHORT).show();
                        return;
                    }
                    // Typed "1.41" and a count of 812 add Sample(1.41, 812).
                    list.add(new Sample(typedValue, (int) count));
                    androidx.lifecycle.MutableLiveData calibrationList = fragment.getViewModel().calibrationList;
                    List<Sample> updated = fragment.getViewModel().calibrationList.getValue();
                    // Sorting is skipped for a single entry; setValue then hands the same list
                    // back so observers redraw.
                    ItemComparator comparator = new ItemComparator(1);
                    if (updated.size() > 1) {
                        Collections.sort(updated, comparator);
                    }
                    calibrationList.setValue(updated);

                    TextView editText = fragment.binding.valueInputLayout.getEditText();
                    // Clears the input so the next sample needs a fresh value.
                    editText.setText(Editable.Factory.getInstance().newEditable(""));
                    // Launched after calibrationList is updated, so the save coroutine runs with
                    // the new sample in place.
                    BuildersKt.launch(fragment.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> EcSaveCoroutineKt.ecSaveCoroutine(fragment, c));
                } else {
                    Snackbar.make(fragment.binding.root.getRootView(), fragment.getString(R.string.frag_ph_calib_error), Snackbar.LENGTH_SHORT).show();
                }
            }
        }
    }
}
