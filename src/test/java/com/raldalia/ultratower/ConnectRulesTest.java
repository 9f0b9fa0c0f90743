/*
 * Robolectric tests drive MainActivity through its Bluetooth scan path: a tap on the toolbar's BLE
 * item, the answer to the enable-Bluetooth or permission request, then the main looper's clock
 * running until the scan's time limit ends it. The first two tests build the activity directly,
 * and the third uses Session to follow navigation from the connection screen. Before each test the
 * database singleton is cleared, so no tower record exists. assertScanning checks three views of
 * one state together: the view model's flag, the icon state and whether the activity's scan
 * callback is registered with the LE scanner.
 */
package com.raldalia.ultratower;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.calib.BleScanRunnable;

import com.raldalia.ultratower.database.UltratowerDatabase;
import com.raldalia.ultratower.main.ConnectionFragment;
import com.raldalia.ultratower.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.TowerStandIn;

/** Job 2, its rules: what the scan asks for first, how it ends, and the connection screen. */
@RunWith(RobolectricTestRunner.class)
public class ConnectRulesTest {
    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * shadowOf(adapter) lets the tests switch Bluetooth on or off and read which callbacks the LE
     * scanner holds.
     */
    private final BluetoothAdapter adapter =
            ((BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();

    @Before
    public void noTowerRecordYet() {
        // The database instance outlives a test (Robolectric keeps the app's classes): start each
        // test on a database of its own, with no record.
        UltratowerDatabase.instance = null;
    }

    @Test
    public void bluetoothOffIsSwitchedOnFirstAndAScanFindingNoTowerEndsByItself() {
        // No tower in range: the stand-in is not installed.
        shadowOf(application).grantPermissions(MainActivity.scanPermissions);
        // With Bluetooth off, the tap asks for ACTION_REQUEST_ENABLE instead of starting a scan.
        shadowOf(adapter).setEnabled(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        tapBleIcon(activity);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
        // Refused: nothing more happens, not even a second request.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        // The call above already took the first request from the queue, so null here means no
        // second request was started.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertFalse(activity.getViewModel().scanningLiveData.getValue());

        tapBleIcon(activity);
        request = shadowOf(activity).getNextStartedActivityForResult();
        // The adapter is switched on before RESULT_OK is delivered, so it already reads as enabled
        // when the result arrives.
        shadowOf(adapter).setEnabled(true);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertScanning(activity, true);
        assertTrue(((Animatable) bleIcon(activity)).isRunning());

        // Stopping 100 ms short of SCAN_PERIOD_MILLIS leaves the timed stop pending; the next 100
        // ms reach the limit exactly, so the scan ends by itself.
        idle(MainActivity.SCAN_PERIOD_MILLIS - 100);
        assertScanning(activity, true);
        idle(100);
        assertScanning(activity, false);
        // After a scan that found nothing, connectionState holds FALSE rather than staying unset.
        assertEquals(Boolean.FALSE, activity.getViewModel().connectionState.getValue());
        assertFalse(((Animatable) bleIcon(activity)).isRunning());
    }

    @Test
    public void missingPermissionsAreRequestedAndOnlyAGrantStartsTheScan() {
        shadowOf(adapter).setEnabled(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] permissions = MainActivity.scanPermissions;
        int granted = PackageManager.PERMISSION_GRANTED;

        tapBleIcon(activity);
        // This call returns the latest request without consuming it, which is why the later check
        // uses assertNotSame to prove a new request was made.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(permissions, request.requestedPermissions);
        // One permission granted and one denied: a partial grant must not start the scan.
        activity.onRequestPermissionsResult(2, permissions, new int[] {granted, PackageManager.PERMISSION_DENIED});
        assertScanning(activity, false);

        // The location dialog (shown below SDK 31): its OK asks again, for the scan permissions
        // on this SDK (35).
        new BleScanRunnable(activity, 1).run();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Starting from Android M (6.0), the system requires apps to be granted location access in order to scan for BLE devices.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's work is posted, so the looper runs for 50 ms before the new request is
        // checked.
        idle(50);
        assertNotSame(request, shadowOf(activity).getLastRequestedPermission());
        request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(permissions, request.requestedPermissions);

        // The shadow grants the permissions first, so any check the activity makes while handling
        // the result also finds them granted.
        shadowOf(application).grantPermissions(permissions);
        activity.onRequestPermissionsResult(2, permissions, new int[] {granted, granted});
        assertScanning(activity, true);
    }

    @Test
    public void openingWithNoRecordGoesToTheConnectionScreenWhoseScanConnectsAndReturnsToTheOverview() {
        Session session = new Session();
        // The first 100 ms let the start-up navigation run; with no record it lands on the
        // connection screen.
        session.idle(100);
        assertEquals(R.id.connectionFragment, session.activity.navController.getCurrentDestination().getId());
        ConnectionFragment screen = (ConnectionFragment) session.current();
        assertNull(session.viewModel.towerRecord);

        screen.binding.btnScan.performClick();
        assertEquals(View.VISIBLE, screen.binding.loadingImage.getVisibility());
        // The scan button shows the loading image and starts its animation at once.
        assertTrue(((Animatable) screen.binding.loadingImage.getDrawable()).isRunning());

        // waitUntil keeps checking until the main screen is reached, which follows the connection
        // and the creation of the record.
        session.waitUntil(() -> session.activity.navController.getCurrentDestination().getId() == R.id.MainFragment);
        assertEquals(TowerStandIn.ADDRESS, session.viewModel.towerRecord.towerMACDevice);
        assertTrue(session.viewModel.connectionState.getValue());
        // Once connected, the collapsing toolbar's title reads UltraTower.
        assertEquals("UltraTower", session.activity.binding.collapsingToolbar.getTitle().toString());
    }

    private static void tapBleIcon(MainActivity activity) {
        // performIdentifierAction returns true only if the menu found and handled action_ble; the
        // 50 ms idle runs the work it posts.
        assertTrue(activity.binding.toolbar.getMenu().performIdentifierAction(R.id.action_ble, 0));
        idle(50);
    }

    private static Drawable bleIcon(MainActivity activity) {
        // The tests check whether this drawable is Animatable and running to tell a scanning icon
        // from an idle one.
        return activity.binding.toolbar.getMenu().findItem(R.id.action_ble).getIcon();
    }

    // Scanning: the view model's flag, the icon's state (1 scanning, 0 idle) and the scanner.
    private void assertScanning(MainActivity activity, boolean scanning) {
        assertEquals(scanning, activity.getViewModel().scanningLiveData.getValue());
        assertEquals(Integer.valueOf(scanning ? 1 : 0), activity.getViewModel().bleIconStateLiveData.getValue());
        // The scan counts as active only while the activity's callback is registered with the LE
        // scanner.
        assertEquals(scanning, shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().contains(activity.scanCallback));
    }

    private static void idle(long millis) {
        // This advances the main looper's clock by millis and runs every task that comes due in
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
