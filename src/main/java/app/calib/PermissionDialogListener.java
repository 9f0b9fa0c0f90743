/*
 * Serves as the OK handler of two dialogs and casts target according to kind. Kind 0 treats it as
 * a MainActivity and requests the BLE scan permissions; any other kind treats it as a
 * MistFragment, clears misterEnable and queues the MENA operation.
 */
package app.calib;

import android.content.DialogInterface;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import app.tower.UltraTower;
import com.raldalia.ultratower.main.MainActivity;
import com.raldalia.ultratower.main.MistFragment;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    // 0 requests the scan permissions on a MainActivity, any other kind disables the mister of a MistFragment
    public final int kind;
    /**
     * Typed as Object so both kinds can share one field; onClick casts it according to kind.
     */
    public final Object target;

    public PermissionDialogListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                MainActivity activity = (MainActivity) target;
                // API level 31 and up request scanPermissions and earlier levels request
                // locationPermissions; request code 2 comes back in the activity's permission
                // result callback.
                ActivityCompat.requestPermissions(activity, Build.VERSION.SDK_INT >= 31 ? MainActivity.scanPermissions : MainActivity.locationPermissions, 2);
                return;
            default:
                MistFragment fragment = (MistFragment) target;
                UltraTower record = fragment.getViewModel().towerRecord;
                record.misterEnable = false;
                fragment.getViewModel().enqueueOperation("MENA");
                return;
        }
    }
}
