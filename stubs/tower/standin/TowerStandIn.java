// Stand-in for the hydroponic tower at the other end of Bluetooth LE (a device is not rebuilt).
// Under Robolectric it advertises the tower's service to the phone's LE scanner, accepts the GATT
// connection through Robolectric's Bluetooth shadows, keeps its own settings, applies and
// acknowledges every command the app writes, answers a read with its settings, and notifies
// readings computed from its own state. Its messages are described in the README.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.raldalia.ultratower.BluetoothLeService;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public final class TowerStandIn {
    public static final UUID SERVICE = UUID.fromString("367fa97d-b107-49e0-9503-3409d2c247c9");
    /** Read: the tower's settings. Write: one command. */
    public static final UUID SETTINGS = UUID.fromString("367fa97d-b108-49e0-9503-3409d2c247c9");
    /** Notifications: readings, acknowledgements and results. */
    public static final UUID MESSAGES = UUID.fromString("367fa97d-b109-49e0-9503-3409d2c247c9");
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final String ADDRESS = "24:0A:C4:12:34:56";
    public static final long READING_PERIOD_MILLIS = 5_000L;

    // The tower's settings.
    public int version = 3;
    public boolean misterEnable = true;
    public int misterFrequency = 108_000;
    public int misterOnCycle = 300_000;
    public int misterOffCycle = 600_000;
    public boolean ambEnable = true;
    public boolean rootEnable = true;
    public boolean tankEnable = false;
    public double ambOffset;
    public double rootOffset;
    public double tankOffset;
    public boolean thingEnable;
    public String ssid = "";
    public String password = "";
    public String apiKey = "";
    public long channel;
    public boolean phEnable = true;
    public boolean phCalibrated;
    public int phRaw4 = -1;
    public int phRaw9 = -1;
    public boolean ecEnable;
    public String ecCalibration = "";

    // What the probes sit in.
    public double airTemp = 22.4;
    public double rootTemp = 19.6;
    public double tankTemp = 18.2;
    public double liquidPh = 6.2;
    public double liquidEc = 1.4;
    public boolean tankProbeFitted = true;

    /** Every command the app wrote, in order. */
    public final List<String> commands = new ArrayList<>();
    /** When false, commands are taken but not acknowledged, as if lost on the way. */
    public boolean acknowledging = true;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattCharacteristic settings = new BluetoothGattCharacteristic(SETTINGS,
            BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE,
            BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
    private final BluetoothGattCharacteristic messages = new BluetoothGattCharacteristic(MESSAGES,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
    private final Runnable readingLoop = new Runnable() {
        @Override
        public void run() {
            notifyApp(readings());
            handler.postDelayed(this, READING_PERIOD_MILLIS);
        }
    };
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;

    private TowerStandIn() {
        messages.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(settings);
        service.addCharacteristic(messages);
    }

    /**
     * Puts a tower in range of the phone: Bluetooth is switched on, the tower advertises its
     * service, and binding BluetoothLeService hands over a running service (Robolectric starts
     * none by itself).
     */
    public static TowerStandIn install(Application application) {
        TowerStandIn tower = new TowerStandIn();
        BluetoothAdapter adapter = ((BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName("UltraTower");
        shadowOf(device).setGattConnectionInterceptor(tower::accept);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                new ScanResult(device, ScanRecord.parseFromBytes(advertisement()), -58, 0L));
        BluetoothLeService bleService = Robolectric.setupService(BluetoothLeService.class);
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, BluetoothLeService.class), bleService.onBind(new Intent()));
        return tower;
    }

    // Flags, then the complete list of 128-bit service UUIDs (least significant byte first).
    private static byte[] advertisement() {
        ByteBuffer buffer = ByteBuffer.allocate(21).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(new byte[] {2, 0x01, 0x06, 17, 0x07});
        buffer.putLong(SERVICE.getLeastSignificantBits());
        buffer.putLong(SERVICE.getMostSignificantBits());
        return buffer.array();
    }

    // A new GATT client: the tower offers its service and answers once connected.
    private void accept(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        app = shadow.getGattCallback();
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(messages);
        shadow.setGattCallback(new Link());
        settings.setValue(settingsMessage().getBytes(StandardCharsets.UTF_8));
        handler.post(() -> shadow.notifyConnection(ADDRESS));
    }

    /** The tower goes out of range. */
    public void disconnect() {
        handler.removeCallbacks(readingLoop);
        shadowOf(gatt).notifyDisconnection(ADDRESS);
    }

    /** The settings message: exactly what the app's checkParamsTower reads. */
    private String settingsMessage() {
        try {
            return new JSONObject().put("V", version).put("MENA", misterEnable).put("MFREQ", misterFrequency)
                    .put("MON", misterOnCycle).put("MOFF", misterOffCycle).put("TAMBENA", ambEnable)
                    .put("TROOTENA", rootEnable).put("TTANKENA", tankEnable).put("TROOTOFFSET", rootOffset)
                    .put("TAMBOFFSET", ambOffset).put("TTANKOFFSET", tankOffset).put("THINGENA", thingEnable)
                    .put("SSID", ssid).put("THINGAPIKEY", apiKey).put("THINGCHANNEL", channel)
                    .put("PHENA", phEnable).put("PHCAL", phCalibrated).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The readings message; a sensor that is switched off reports null. */
    private String readings() {
        try {
            return new JSONObject()
                    .put("TAMB", ambEnable ? round(airTemp + ambOffset, 10) : JSONObject.NULL)
                    .put("TROOT", rootEnable ? round(rootTemp + rootOffset, 10) : JSONObject.NULL)
                    .put("TTANK", tankEnable ? round(tankTemp + tankOffset, 10) : JSONObject.NULL)
                    .put("PH", phEnable ? round(phFromRaw(phProbeRaw()), 100) : JSONObject.NULL)
                    .put("EC", ecEnable ? round(ecFromCount(ecProbeCount()), 100) : JSONObject.NULL)
                    .put("MST", misterEnable ? 1 : 2).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static double round(double value, int scale) {
        return Math.round(value * scale) / (double) scale;
    }

    /** The pH probe's raw value: 2048 at pH 7, 160 less for each pH unit above. */
    public int phProbeRaw() {
        return (int) Math.round(2048 - 160 * (liquidPh - 7));
    }

    // The line through the two buffer values once both are stored, the probe's nominal line before.
    private double phFromRaw(int raw) {
        if (phRaw4 != -1 && phRaw9 != -1 && phRaw4 != phRaw9) {
            return 4 + (raw - phRaw4) * 5.0 / (phRaw9 - phRaw4);
        }
        return 7 - (raw - 2048) / 160.0;
    }

    /** The EC probe's raw count: 400 per unit of EC. */
    public int ecProbeCount() {
        return (int) Math.round(liquidEc * 400);
    }

    // The app's calibration is "count/nextCount/c0|c1|/:" per segment; the segment holding the count
    // (or the nearest one) gives c0 + c1 * count. Without one the probe's nominal line is used.
    private double ecFromCount(int count) {
        double[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (String segment : ecCalibration.split(":")) {
            String[] parts = segment.split("/");
            if (parts.length < 3) {
                continue;
            }
            double low = Double.parseDouble(parts[0]);
            double high = Double.parseDouble(parts[1]);
            String[] coefficients = parts[2].split("\\|");
            double distance = count < low ? low - count : count > high ? count - high : 0;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = new double[] {Double.parseDouble(coefficients[0]), Double.parseDouble(coefficients[1])};
            }
        }
        return best == null ? count / 400.0 : best[0] + best[1] * count;
    }

    // One command written by the app.
    private void apply(String text) throws JSONException {
        JSONObject command = new JSONObject(text);
        String name = command.getString("CMD");
        commands.add(text);
        JSONObject result = null;
        switch (name) {
            case "THING":
                thingEnable = command.getBoolean("DATA_ENA");
                ssid = command.getString("SSID");
                password = command.getString("PW");
                apiKey = command.getString("APIKEY");
                channel = command.getLong("CHANNEL");
                break;
            case "MFREQ":
                misterFrequency = command.getInt("DATA");
                break;
            case "MCYCL":
                misterOnCycle = command.getInt("DATA_ON");
                misterOffCycle = command.getInt("DATA_OFF");
                break;
            case "MENA":
                misterEnable = command.getBoolean("DATA");
                break;
            case "PHSET":
                phRaw4 = command.getInt("DATA4");
                phRaw9 = command.getInt("DATA9");
                phCalibrated = true;
                break;
            case "PHCAL":
                result = new JSONObject().put("PHRAW", phProbeRaw());
                break;
            case "PHENA":
                phEnable = command.getBoolean("DATA");
                break;
            case "TOFFS":
                ambOffset = command.getDouble("DATA_AMB");
                rootOffset = command.getDouble("DATA_ROOT");
                tankOffset = command.getDouble("DATA_TANK");
                break;
            case "TENA":
                ambEnable = command.getBoolean("DATA_AMB");
                rootEnable = command.getBoolean("DATA_ROOT");
                tankEnable = command.getBoolean("DATA_TANK");
                break;
            case "TFUSE":
                // 1: the tank probe answers with a plausible temperature; 2: no probe; 0: setup failed,
                // the reading is out of range.
                int code = !tankProbeFitted ? 2 : tankTemp < -10 || tankTemp > 60 ? 0 : 1;
                result = new JSONObject().put("TFUSE", code);
                break;
            case "ECCAL":
                result = new JSONObject().put("ECRAW", ecProbeCount());
                break;
            case "ECSET":
                ecCalibration = command.getString("DATA");
                break;
            case "ECENA":
                ecEnable = command.getBoolean("DATA");
                break;
            default:
                return;
        }
        settings.setValue(settingsMessage().getBytes(StandardCharsets.UTF_8));
        if (!acknowledging) {
            return;
        }
        notifyApp(new JSONObject().put("ACK", name).toString());
        if (result != null) {
            notifyApp(result.toString());
        }
        notifyApp(readings());
    }

    // A notification on the messages characteristic, delivered later like a radio packet.
    private void notifyApp(String text) {
        byte[] value = text.getBytes(StandardCharsets.UTF_8);
        handler.post(() -> {
            messages.setValue(value);
            app.onCharacteristicChanged(gatt, messages, value);
        });
    }

    // Sits between Robolectric's GATT client and the app's callback: passes every event on and
    // reacts to what the app writes.
    private final class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            app.onCharacteristicRead(gatt, characteristic, value, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicWrite(gatt, characteristic, status);
            try {
                apply(new String(characteristic.getValue(), StandardCharsets.UTF_8));
            } catch (JSONException e) {
                throw new IllegalArgumentException("The tower cannot read " + Arrays.toString(characteristic.getValue()), e);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(gatt, descriptor, status);
            if (Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                handler.removeCallbacks(readingLoop);
                handler.post(readingLoop);
            }
        }
    }
}
