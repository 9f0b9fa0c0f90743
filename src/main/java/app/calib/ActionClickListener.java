/*
 * Dispatches a click according to kind, casting target to the screen that kind expects: 0 toggles
 * device scanning through the hosting MainActivity, 1 starts an EC calibration measurement on an
 * ECFragment, 2 opens a dialog for the mist on-cycle, and any other value calls performAction on
 * an ActionHost. The EC path shares state with EcObserver through the fragment's view model: it
 * sets ecMeasuring, ecTypedValue and ecMeasureTimedOut, posts -1 to ecRawLiveData, arms
 * fragment.measureTimeout and then queues ECCAL, whose answer EcObserver handles. The mist dialog
 * hands its picker to DialogClickListener, which writes the chosen value back.
 */
package app.calib;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import app.tower.Sample;

import com.raldalia.ultratower.R;
import com.raldalia.ultratower.main.ConnectionFragment;
import com.raldalia.ultratower.main.ECFragment;
import com.raldalia.ultratower.main.MainActivity;
import com.raldalia.ultratower.main.MistFragment;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import androidx.core.content.ContextCompat;
import views.ActionHost;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch of onClick; target must have the type that branch casts to, or the cast
     * throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ActionClickListener(final int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                ConnectionFragment fragment = (ConnectionFragment) target;
                MainActivity activity = (MainActivity) fragment.requireActivity();
                activity.toggleScan();
                break;
            }
            case 1: {
                ECFragment fragment = (ECFragment) target;
                // When the tower is not ready no measurement starts; a message left in
                // messageResId is shown once and then cleared, so the next tap does not repeat it.
                if (fragment.getViewModel().isReadyForOperation()) {
                    int messageId = 0;
                    if (fragment.getViewModel().towerRecord.enableEC) {
                        List<Sample> list = fragment.getViewModel().calibrationList.getValue();
                        // A new sample is allowed while the list holds at most 5 entries, so this
                        // button can grow it to 6; with 6 entries the too-many message is shown
                        // instead.
                        if (list.size() <= 5) {
                            EditText editText = fragment.binding.valueInputLayout.getEditText();
                            CharSequence text = editText.getText();
                            // Blank input shows the no-value message and starts no measurement.
                            if (text == null || text.length() == 0) {
                                messageId = R.string.frag_ec_snack_no_value;
                            } else {
                                fragment.getViewModel().ecMeasureTimedOut = false;

                                EditText valueField = fragment.binding.valueInputLayout.getEditText();
                                String typedValue = valueField.getText().toString();

                                // While ecMeasuring is set, a measurement is pending and further
                                // taps start nothing new.
                                if (!fragment.getViewModel().ecMeasuring) {
                                    // Set before anything else so a second tap during the same
                                    // measurement is ignored by the check above.
                                    fragment.getViewModel().ecMeasuring = true;

                                    fragment.binding.addButton.setVisibility(View.INVISIBLE);
                                    fragment.binding.progressIndicator.setVisibility(View.VISIBLE);
                                    // The typed text is kept in ecTypedValue; EcObserver later
                                    // parses it as a double for the new sample.
                                    fragment.getViewModel().ecTypedValue = typedValue;
                                    // ecMeasureTimedOut was cleared above, so EcObserver skips its error
                                    // branch for this -1.
                                    fragment.getViewModel().ecRawLiveData.setValue(-1);

                                    // A new Handler per measurement; EcObserver removes
                                    // measureTimeout through this same field when the count
                                    // arrives.
                                    fragment.measureHandler = new Handler(Looper.getMainLooper());

                                    // measureTimeout runs on the main thread after 10 000 ms (10 s)
                                    // unless EcObserver removes it first.
                                    fragment.measureHandler.postDelayed(fragment.measureTimeout, 10_000);
                                    // The tower answers ECCAL with the probe's raw count.
                                    fragment.getViewModel().enqueueOperation("ECCAL");
                                }
                                // Leaves the switch here so the snackbar below is skipped; a tap
                                // while a measurement is already pending therefore shows nothing.
                                break;
                            }
                        } else {
                            messageId = R.string.frag_ec_snack_too_many;
                        }
                    } else {
                        messageId = R.string.frag_ec_snack_error_ena;
                    }
                    // messageId has been set on every path that reaches this line: no value, too
                    // many samples, or EC disabled.
                    Snackbar.make(v, fragment.getString(messageId), Snackbar.LENGTH_SHORT).show();
                } else if (fragment.getViewModel().messageResId != null) {
                    Snackbar.make(v, fragment.getString(fragment.getViewModel().messageResId), Snackbar.LENGTH_SHORT).show();
                    fragment.getViewModel().messageResId = null;
                }
                break;
            }
            case 2: {
                MistFragment fragment = (MistFragment) target;

                // The ContextThemeWrapper applies the picker theme; the picker offers whole
                // minutes from 5 to 60.
                NumberPicker numberPicker = new NumberPicker(new ContextThemeWrapper(fragment.requireActivity(), R.style.NumberPickerTheme));

                numberPicker.setMinValue(5);
                numberPicker.setMaxValue(60);
                // misterOnCycle is held in milliseconds and the picker works in minutes: 900 000
                // ms / 60 000 = 15; integer division drops any remainder.
                numberPicker.setValue(fragment.getViewModel().towerRecord.misterOnCycle / 60000);
                numberPicker.setClickable(false);
                // Blocks focus on the picker's inner text field, so the value is changed by
                // scrolling rather than by typing.
                numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                numberPicker.setWrapSelectorWheel(false);

                // NumberPicker.setTextColor exists only from API 29 (Q); older devices keep the
                // theme's text colour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                    numberPicker.setTextColor(ContextCompat.getColor(v.getContext(), R.color.md_theme_light_primary));
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                builder.setTitle(R.string.alert_mist_cycle_title);

                builder.setView(numberPicker);

                builder.setNegativeButton(fragment.getString(android.R.string.cancel), null);
                // Kind 1 sends DialogClickListener to its mist branch, which reads the picker when
                // OK is pressed; Cancel has a null listener and only closes the dialog.
                builder.setPositiveButton(fragment.getString(android.R.string.ok), new DialogClickListener(fragment, numberPicker, 1));

                builder.show();
                break;
            }
            default: {
                // Any kind other than 0, 1 or 2 lands here, so target must implement ActionHost.
                final ActionHost fragment = (ActionHost) target;
                fragment.performAction();
            }
        }
    }
}
