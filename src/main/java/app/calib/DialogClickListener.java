/*
 * Handles the positive button of two dialogs, chosen by kind: 0 confirms an EC calibration on an
 * ECFragment and launches ecCalibrateCoroutine in the fragment's scope, and any other kind applies
 * the mist on-cycle picked in a MistFragment's NumberPicker. Both act only when connectionState
 * holds true.
 */
package app.calib;

import android.content.DialogInterface;
import android.view.View;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;


import com.raldalia.ultratower.R;
import com.raldalia.ultratower.main.ECFragment;
import com.raldalia.ultratower.main.MistFragment;
import com.google.android.material.snackbar.Snackbar;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects the EC calibration branch; every other value selects the mist branch.
     */
    public final int kind;
    public final Fragment fragment;
    /**
     * Snackbar anchor for kind 0; for other kinds it must be the NumberPicker shown in the dialog.
     */
    public final View view;

    public DialogClickListener(final Fragment fragment, final View view, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        switch (kind) {
            case 0: {
                ECFragment fragment = (ECFragment) this.fragment;

                Boolean connected = fragment.getViewModel().connectionState.getValue();
                if (connected) {
                    // The calibration runs as a coroutine in fragment.scope, so the click handler
                    // returns at once.
                    BuildersKt.launch(fragment.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> EcCalibrateCoroutineKt.ecCalibrateCoroutine(fragment, c));
                } else {
                    // Disconnected: nothing is launched and the user is told why.
                    Snackbar.make(view, fragment.getString(R.string.ble_not_connected), Snackbar.LENGTH_SHORT).show();
                }
                break;
            }
            default: {
                MistFragment fragment = (MistFragment) this.fragment;
                final NumberPicker numberPicker = (NumberPicker) view;

                Boolean connected = fragment.getViewModel().connectionState.getValue();

                // When not connected the dialog closes with nothing changed and no message.
                if (connected) {
                    // Converts minutes back to milliseconds: 15 gives 900 000, the inverse of the
                    // division done when the picker opens.
                    fragment.getViewModel().towerRecord.misterOnCycle = numberPicker.getValue() * 60_000;
                    fragment.binding.onCycleValue.setText(String.valueOf(numberPicker.getValue()));

                    // The record and the on-cycle label are updated before MCYCL is queued.
                    fragment.getViewModel().enqueueOperation("MCYCL");
                }
            }
        }
    }
}
