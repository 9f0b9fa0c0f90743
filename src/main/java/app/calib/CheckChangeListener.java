/*
 * Reacts to the enable switches of the mist and pH screens. Each branch first asks the view model
 * whether the tower is ready for an operation: if so it updates towerRecord and queues the
 * matching enable command, and if not it shows any pending message once and sets the switch back
 * to the value stored in towerRecord. The record, not the switch, therefore holds the state that
 * was last accepted.
 */
package app.calib;

import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.raldalia.ultratower.R;
import com.raldalia.ultratower.main.MistFragment;
import com.raldalia.ultratower.main.pHFragment;
import com.google.android.material.chip.Chip;
import com.google.android.material.snackbar.Snackbar;

/**
 * kind 0 handles the mist switch of a MistFragment, kind 1 the pH switch of a pHFragment; any
 * other kind expects a Chip and changes nothing.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Chooses the branch; 0 expects a MistFragment, 1 a pHFragment, anything else a Chip.
     */
    public final int kind;
    public final Object target;

    public CheckChangeListener(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        switch (kind) {
            case 0: {
                MistFragment fragment = (MistFragment) target;
                if (fragment.getViewModel().isReadyForOperation()) {
                    // Switching on takes effect at once and queues MENA; switching off only opens
                    // a confirmation dialog and leaves misterEnable unchanged here.
                    if (buttonView.isChecked()) {
                        fragment.getViewModel().towerRecord.misterEnable = true;

                        fragment.getViewModel().enqueueOperation("MENA");
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(buttonView.getContext());
                        builder.setTitle(R.string.warning);

                        builder.setMessage(R.string.alert_mist_enable_dscr);

                        // What happens after the warning is left to the two button listeners:
                        // FragmentActionListener kind 2 on Cancel and PermissionDialogListener
                        // kind 1 on OK.
                        builder.setNegativeButton(fragment.getString(android.R.string.cancel), new FragmentActionListener(2, fragment));
                        builder.setPositiveButton(fragment.getString(android.R.string.ok), new PermissionDialogListener(1, fragment));
                        builder.show();
                    }
                } else {
                    // The message is cleared after showing so it appears once, not on every tap.
                    if (fragment.getViewModel().messageResId != null) {
                        Snackbar.make(buttonView, fragment.getString(fragment.getViewModel().messageResId), Snackbar.LENGTH_SHORT).show();
                        fragment.getViewModel().messageResId = null;
                    }
                    SwitchCompat switchView = fragment.binding.enableSwitch;

                    // setChecked fires this listener again when the state changes; while still not
                    // ready, that second call finds messageResId cleared and the switch already
                    // matching the record, so it changes nothing more.
                    switchView.setChecked(fragment.getViewModel().towerRecord.misterEnable);
                }
                break;
            }
            case 1: {
                pHFragment fragment = (pHFragment) target;
                if (fragment.getViewModel().isReadyForOperation()) {
                    // Unlike the mist switch, both on and off are stored and sent as PHENA without
                    // a confirmation step.
                    fragment.getViewModel().towerRecord.enablepH = buttonView.isChecked();
                    fragment.getViewModel().enqueueOperation("PHENA");
                } else {
                    if (fragment.getViewModel().messageResId != null) {
                        Snackbar.make(buttonView, fragment.getString(fragment.getViewModel().messageResId), Snackbar.LENGTH_SHORT).show();
                        fragment.getViewModel().messageResId = null;
                    }

                    // Puts the pH switch back to the stored state when the command could not be
                    // sent.
                    fragment.binding.phSwitch.setChecked(fragment.getViewModel().towerRecord.enablepH);
                }

                break;
            }
            default: {
                Chip fragment = (Chip) target;
            }
        }
    }
}
