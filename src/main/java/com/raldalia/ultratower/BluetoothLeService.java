/*
 * Bound Android service that holds the GATT connection objects and turns Bluetooth LE events into
 * app-wide broadcasts. GattCallback is created here with a reference back to this service. It
 * calls broadcastAction for connection and discovery events, and broadcastCharacteristicData for
 * values that were read or changed. Clients bind to the service and reach it through LocalBinder.
 */
package com.raldalia.ultratower;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.nio.charset.StandardCharsets;

public final class BluetoothLeService extends Service {
    /**
     * Assigned outside this class; GattCallback reads it to start service discovery once
     * connected, so it must be set before a connection succeeds.
     */
    public BluetoothGatt gatt;
    public BluetoothManager manager;
    public BluetoothAdapter bluetoothAdapter;
    public final LocalBinder binder = new LocalBinder();
    /**
     * Built with this service so every callback event can broadcast through it.
     */
    public final GattCallback gattCallback = new GattCallback(this);
    public static final int ZERO = 0;

    /**
     * Static, so the callback passes the service in explicitly; each call sends exactly one
     * ACTION_DATA_AVAILABLE broadcast.
     */
    public static final void broadcastCharacteristicData(BluetoothLeService service, BluetoothGattCharacteristic characteristic) {
        Intent intent = new Intent("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        byte[] value = characteristic.getValue();
        String text = "";
        if (value != null && value.length != 0) {
            if (value.length != 0) {
                // Space separated hex dump of the received bytes
                StringBuilder builder = new StringBuilder();
                int count = 0;
                for (byte b : value) {
                    if (++count > 1) {
                        builder.append(" ");
                    }
                    String hex = String.format("%02X", b);
                    builder.append(hex);
                }
                String hexString = builder.toString();
                intent.putExtra("com.example.bluetooth.le.EXTRA_DATA", value + "\n" + hexString);
            }
            text = new String(value, StandardCharsets.UTF_8);
        }
        // The extra that is sent carries the value decoded as UTF-8, or an empty string when the
        // characteristic has no value or a zero-length one.
        intent.putExtra("com.example.bluetooth.le.EXTRA_DATA", text);
        service.sendBroadcast(intent);
    }

    public final void broadcastAction(String action) {
        sendBroadcast(new Intent(action));
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    public final class LocalBinder extends Binder {
        // Hands the bound service to the activity that binds it.
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }
}
