/*
 * Handles the EC and root-temperature enable switches. Kind 0 stores enableEC and queues ECENA
 * when the view model is ready, otherwise shows any pending message once and resets the switch to
 * the record. Any other kind, for a TempFragment, checks only connectionState before storing
 * enableTempRoot and queuing TENA.
 */
package app.calib;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.raldalia.ultratower.R;
import com.raldalia.ultratower.main.ECFragment;
import com.raldalia.ultratower.main.TempFragment;
import com.google.android.material.snackbar.Snackbar;

public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Fragment fragment;

    public ToggleListener(final int kind, final Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        switch (kind) {
            case 0: {
                ECFragment fragment = (ECFragment) this.fragment;
                // Readiness is checked before the record changes, so a rejected toggle leaves
                // enableEC as it was.
                if (fragment.getViewModel().isReadyForOperation()) {
                    fragment.getViewModel().towerRecord.enableEC = buttonView.isChecked();
                    fragment.getViewModel().enqueueOperation("ECENA");
                } else {
                    if (fragment.getViewModel().messageResId != null) {
                        Snackbar.make(buttonView, fragment.getString(fragment.getViewModel().messageResId), Snackbar.LENGTH_SHORT).show();
                        fragment.getViewModel().messageResId = null;
                    }
                    // Reverting fires this listener again; while still not ready that call only
                    // re-sets the same state.
                    fragment.binding.switchEnaEc.setChecked(fragment.getViewModel().towerRecord.enableEC);
                }
                break;
            }
            default: {
                TempFragment fragment = (TempFragment) this.fragment;
                Boolean connected = fragment.getViewModel().connectionState.getValue();
                // Unlike the EC branch, no message is shown when disconnected; the switch just
                // returns to the stored state.
                if (connected) {

                    fragment.getViewModel().towerRecord.enableTempRoot = buttonView.isChecked();

                    fragment.getViewModel().enqueueOperation("TENA");

                    // Turning root temperature off replaces the last reading with the no-data
                    // text, so no stale value stays on screen.
                    if (!buttonView.isChecked())
                        fragment.getViewModel().rootTempLiveData.setValue(fragment.getString(R.string.no_data));
                } else {
                    fragment.binding.rootSwitch.setChecked(fragment.getViewModel().towerRecord.enableTempRoot);
                }
            }
        }
    }
}
