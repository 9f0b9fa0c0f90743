/*
 * Runs one of two actions on a MainActivity, picked by kind when it is built. Kind 0 ends a BLE
 * scan and updates the scan and icon state in the activity's view model. Any other kind shows a
 * dialog about the location permission whose OK button hands off to PermissionDialogListener kind
 * 0.
 */
package app.calib;

import androidx.appcompat.app.AlertDialog;

import com.raldalia.ultratower.main.MainActivity;

public final class BleScanRunnable implements Runnable {
    // 0 ends a BLE scan, any other kind asks for the location permission
    public final int kind;
    public final MainActivity activity;

    public BleScanRunnable(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                activity.getViewModel().scanningLiveData.setValue(Boolean.FALSE);
                // stopScan is given activity.scanCallback, because the BLE scanner stops only the
                // scan that was registered with that same callback object.
                activity.getBluetoothAdapter().getBluetoothLeScanner().stopScan(activity.scanCallback);
                Boolean connected = activity.getViewModel().connectionState.getValue();
                // The BLE icon goes back to idle only when the scan ended without a connection.
                if (!connected.booleanValue()) {
                    activity.getViewModel().bleIconStateLiveData.setValue(0);
                    return;
                }
                return;
            default:
                // The dialog is built on the activity itself. OK routes to
                // PermissionDialogListener kind 0, which requests the permissions with request
                // code 2, and Cancel gets NoOpClickListener kind 1.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Location permission required");
                builder.setMessage("Starting from Android M (6.0), the system requires apps to be granted location access in order to scan for BLE devices.");
                PermissionDialogListener permissionDialogListener = new PermissionDialogListener(0, activity);
                builder.setPositiveButton(android.R.string.ok, permissionDialogListener);
                NoOpClickListener noOpClickListener = new NoOpClickListener(1);
                builder.setNegativeButton(android.R.string.cancel, noOpClickListener);
                builder.show();
                return;
        }
    }
}
