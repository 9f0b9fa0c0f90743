/*
 * Drives BluetoothLeService's GATT callback by hand and checks the broadcasts the application
 * records. setUp gives the service a Robolectric shadow BluetoothGatt for a remote device, holding
 * one primary service with one notify characteristic. It also wires the service's own callback
 * into that shadow, so a discoverServices call comes back through it. Each test then calls the
 * callback with status and state numbers and reads the broadcast intents in order, checking their
 * action and EXTRA_DATA text.
 */
package com.raldalia.ultratower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;

import com.raldalia.ultratower.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Job 12: BluetoothLeService's GATT callback turns GATT events into the broadcasts the app acts on. */
@RunWith(RobolectricTestRunner.class)
public class GattEventsTest {
    /**
     * The service the shadow offers on discovery; only its UUID is checked.
     */
    private static final UUID SERVICE = UUID.fromString("367fa97d-b107-49e0-9503-3409d2c247c9");
    /**
     * The characteristic whose value the notification and read events carry.
     */
    private static final UUID MESSAGES = UUID.fromString("367fa97d-b109-49e0-9503-3409d2c247c9");

    /**
     * Broadcasts sent by the service are recorded on this application's shadow, which broadcasts()
     * reads.
     */
    private final Application application = RuntimeEnvironment.getApplication();
    private BluetoothLeService service;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic characteristic;

    @Before
    public void setUp() {
        service = Robolectric.setupService(BluetoothLeService.class);
        gatt = ShadowBluetoothGatt.newInstance(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("24:0A:C4:00:00:01"));
        // Set on the service so that, on connection, its discoverServices call goes to this
        // shadow.
        service.gatt = gatt;
        BluetoothGattService gattService = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristic = new BluetoothGattCharacteristic(MESSAGES, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        gattService.addCharacteristic(characteristic);
        // Makes the service part of what discovery finds, which gatt.getServices() then returns.
        shadowOf(gatt).addDiscoverableService(gattService);
        // The shadow answers discoverServices through this callback, which produces the second
        // broadcast.
        shadowOf(gatt).setGattCallback(service.gattCallback);
    }

    @Test
    public void aConnectionDiscoversTheServicesAndANotificationBringsItsText() {
        // In the Android constants, status 0 is success and new state 2 is connected.
        service.gattCallback.onConnectionStateChange(gatt, 0, 2);
        characteristic.setValue("{\"TAMB\":22.4,\"MST\":1}".getBytes(StandardCharsets.UTF_8));
        service.gattCallback.onCharacteristicChanged(gatt, characteristic);

        List<Intent> sent = broadcasts();
        // There are exactly three broadcasts: connected, services discovered, then the
        // notification's data.
        assertEquals(3, sent.size());
        assertEquals(MainActivity.ACTION_GATT_CONNECTED, sent.get(0).getAction());
        // discoverServices ran on service.gatt and its result came back through the callback
        assertEquals(MainActivity.ACTION_GATT_SERVICES_DISCOVERED, sent.get(1).getAction());
        assertEquals(SERVICE, gatt.getServices().get(0).getUuid());
        assertEquals(MainActivity.ACTION_DATA_AVAILABLE, sent.get(2).getAction());
        assertEquals("{\"TAMB\":22.4,\"MST\":1}", sent.get(2).getStringExtra(MainActivity.EXTRA_DATA));
    }

    @Test
    public void onlySuccessfulEventsAreBroadcastAndTheTextIsDecodedAsUtf8() {
        // Connecting (1) and disconnecting (3) are not broadcast; disconnected (0) is.
        service.gattCallback.onConnectionStateChange(gatt, 0, 1);
        service.gattCallback.onConnectionStateChange(gatt, 0, 3);
        assertTrue(broadcasts().isEmpty());
        // A disconnection is broadcast even when its status is non-zero.
        service.gattCallback.onConnectionStateChange(gatt, 8, 0);
        assertEquals(List.of(MainActivity.ACTION_GATT_DISCONNECTED), actions());

        // A failed discovery or read is dropped.
        shadowOf(application).clearBroadcastIntents();
        // A non-zero status on discovery or on read sends nothing.
        service.gattCallback.onServicesDiscovered(gatt, 129);
        characteristic.setValue("{\"V\":3}".getBytes(StandardCharsets.UTF_8));
        service.gattCallback.onCharacteristicRead(gatt, characteristic, 257);
        assertTrue(broadcasts().isEmpty());

        // A successful read: the text, not the hex dump, ends up in EXTRA_DATA, multi-byte
        // characters included.
        characteristic.setValue("{\"SSID\":\"Gewächshaus\"}".getBytes(StandardCharsets.UTF_8));
        // Status 0 makes this read succeed.
        service.gattCallback.onCharacteristicRead(gatt, characteristic, 0);
        // An empty notification gives an empty text.
        characteristic.setValue(new byte[0]);
        service.gattCallback.onCharacteristicChanged(gatt, characteristic);

        List<Intent> sent = broadcasts();
        // Both the read and the empty notification come out as data broadcasts, in that order.
        assertEquals(List.of(MainActivity.ACTION_DATA_AVAILABLE, MainActivity.ACTION_DATA_AVAILABLE), actions());
        assertEquals("{\"SSID\":\"Gewächshaus\"}", sent.get(0).getStringExtra(MainActivity.EXTRA_DATA));
        // Zero bytes decode to the empty string, not to null.
        assertEquals("", sent.get(1).getStringExtra(MainActivity.EXTRA_DATA));
    }

    /**
     * Every broadcast since setUp or the last clear, oldest first.
     */
    private List<Intent> broadcasts() {
        return shadowOf(application).getBroadcastIntents();
    }

    /**
     * Reduces each broadcast to its action, for comparing with a list.
     */
    private List<String> actions() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : broadcasts()) {
            actions.add(intent.getAction());
        }
        return actions;
    }
}
