/*
 * Receives Bluetooth GATT events for a BluetoothLeService and relays them as broadcasts through
 * it. A change to the connected state starts service discovery on the gatt stored in the service.
 * Discovery logs every service and characteristic UUID, plus the descriptors of one fixed
 * characteristic, and announces only a successful result. Characteristic reads that succeed, and
 * every change notification, go to the service's broadcastCharacteristicData, which is shared by
 * both paths.
 */
package com.raldalia.ultratower;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public final class GattCallback extends BluetoothGattCallback {
    /**
     * The service that created this callback; every broadcast, and the gatt used for discovery,
     * goes through it.
     */
    public final BluetoothLeService service;

    public GattCallback(BluetoothLeService service) {
        super();
        this.service = service;
    }

    @Override
    @SuppressLint("MissingPermission")
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // The connecting and disconnecting states are ignored.
        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            Log.i("BluetoothLeService", "Disconnected from GATT server.");
            service.broadcastAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        } else if (newState == BluetoothProfile.STATE_CONNECTED) {
            service.broadcastAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
            Log.i("BluetoothLeService", "Connected to GATT server.");
            // Uses the gatt stored on the service rather than the gatt argument, so service.gatt
            // must already be set or this line throws a NullPointerException.
            BluetoothGatt serviceGatt = service.gatt;
            // discoverServices reports whether discovery could start; the result is only logged,
            // and there is no retry on false.
            boolean discoveryStarted = serviceGatt.discoverServices();
            Log.i("BluetoothLeService", "Attempting to start service discovery:" + discoveryStarted);
        }
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // The services are walked and logged before the status is checked, so the log output
        // appears even when discovery reports a failure.
        List<BluetoothGattService> services = gatt.getServices();
        Iterator<BluetoothGattService> serviceIterator = services.iterator();

        while (serviceIterator.hasNext()) {
            BluetoothGattService gattService = serviceIterator.next();
            Log.i("BluetoothLeService", "onServicesDiscovered: ---------------------");
            Log.i("BluetoothLeService", "onServicesDiscovered: service=" + gattService.getUuid());
            Iterator<BluetoothGattCharacteristic> characteristicIterator = gattService.getCharacteristics().iterator();

            while (characteristicIterator.hasNext()) {
                BluetoothGattCharacteristic characteristic = characteristicIterator.next();
                StringBuilder message = (new StringBuilder()).append("onServicesDiscovered: characteristic=");
                UUID uuid = characteristic.getUuid();
                Log.i("BluetoothLeService", message.append(uuid).toString());
                // Compares the lowercase text form that UUID.toString produces against a fixed
                // value; for a match, descriptor UUIDs are only logged, and nothing is written or
                // enabled.
                boolean isNotifyCharacteristic = characteristic.getUuid().toString().equals("367fa97d-b109-49e0-9503-3409d2c247c9");
                if (isNotifyCharacteristic) {
                    Log.w("BluetoothLeService", "onServicesDiscovered: found LED");
                    Iterator<BluetoothGattDescriptor> descriptorIterator = characteristic.getDescriptors().iterator();

                    while (descriptorIterator.hasNext()) {
                        BluetoothGattDescriptor descriptor = descriptorIterator.next();
                        Log.w("BluetoothLeService", descriptor.getUuid().toString());
                    }
                }
            }
        }

        // Listeners hear about discovery only when it succeeded.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            service.broadcastAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        } else {
            Log.w("BluetoothLeService", "onServicesDiscovered received: " + status);
        }

    }

    @Override
    public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        Log.w("BluetoothLeService", "onCharacteristicRead ");
        // Failed reads produce nothing beyond the log line above.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            BluetoothLeService.broadcastCharacteristicData(service, characteristic);
        }

    }

    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Change notifications carry no status, so every change is broadcast.
        BluetoothLeService.broadcastCharacteristicData(service, characteristic);
    }
}
