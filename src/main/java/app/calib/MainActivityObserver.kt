/*
 * Acts as one observer whose role is fixed by kind: kind 0 shows a String as the collapsing
 * toolbar title, kind 1 turns a pending operation name into a BLE action, and any other kind swaps
 * the toolbar Bluetooth icon for an Int state. For kind 1, most operation names become a JSON
 * command, which is UTF-8 encoded and written to one GATT characteristic of the custom service.
 * The names "notify" and "read" instead enable notifications or start a read. After every kind 1
 * operation handled while bluetoothService exists, a record save is launched on activity.scope.
 * The instance also serves as an activity result callback that restarts scanning when the result
 * is OK. All state is read from the activity's viewModel, binding and bluetoothService.
 */
package app.calib

import android.app.Activity
import android.bluetooth.BluetoothGattDescriptor
import android.graphics.drawable.Animatable
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.raldalia.ultratower.R
import com.raldalia.ultratower.main.MainActivity
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.nio.charset.StandardCharsets
import java.util.UUID

/**
 * Because kind never changes, a separate instance is needed for each role. The type of t depends
 * on kind: String? for 0 and 1, Int otherwise. A value of another type fails at the cast with a
 * ClassCastException.
 */
internal class MainActivityObserver constructor(private val kind: Int, private val activity: MainActivity): Observer<Any?>, ActivityResultCallback<ActivityResult> {

    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                // A null title clears the toolbar text instead of failing.
                activity.binding.collapsingToolbar.title = t as String?
            }
            1 -> {
                // A null operation is ignored completely: nothing is written and no save is
                // launched.
                val operation = t as String?
                if (operation != null) {
                    Log.i("pending operation Observer", "ENTER");
                    Log.i("pending operation Observer", operation);

                    // The object is created for every operation but stays empty unless a JSON
                    // branch fills it.
                    val json = JSONObject();
                    // When bluetoothService is null, the operation is dropped and saveRecord is
                    // not launched either.
                    if (activity.bluetoothService != null) {
                        // Only the JSON commands are written to the device
                        var sendJson = true
                        // Each JSON branch puts CMD plus the values that command needs. For
                        // example, "MCYCL" with misterOnCycle 10 and misterOffCycle 50 gives an
                        // object with CMD "MCYCL", DATA_ON 10 and DATA_OFF 50.
                        when (operation) {
                            "THING" -> {
                                json.put("CMD", "THING")
                                // The JSON branches read towerRecord with !!, so a null
                                // record throws before anything is sent.
                                json.put("DATA_ENA", activity.viewModel.towerRecord!!.enableThingSpeak)
                                json.put("SSID", activity.viewModel.towerRecord!!.ssid)
                                // The password field comes from thingSpeakPassword in the view model,
                                // not from the record.
                                json.put("PW", activity.viewModel.thingSpeakPassword)
                                json.put("APIKEY", activity.viewModel.towerRecord!!.thingspeakApiKey)
                                json.put("CHANNEL", activity.viewModel.towerRecord!!.thingspeakChannel)
                            }
                            "MFREQ" -> {
                                json.put("CMD", "MFREQ");
                                json.put("DATA", activity.viewModel.towerRecord!!.misterFrequency);
                            }
                            "MCYCL" -> {
                                json.put("CMD", "MCYCL");
                                json.put("DATA_ON", activity.viewModel.towerRecord!!.misterOnCycle);
                                json.put("DATA_OFF", activity.viewModel.towerRecord!!.misterOffCycle);
                            }
                            "MENA" -> {
                                json.put("CMD", "MENA");
                                json.put("DATA", activity.viewModel.towerRecord!!.misterEnable);
                            }
                            "PHSET" -> {
                                json.put("CMD", "PHSET");
                                json.put("DATA4", activity.viewModel.towerRecord!!.pHCalib4);
                                json.put("DATA9", activity.viewModel.towerRecord!!.pHCalib9);
                            }
                            "PHCAL" -> {
                                // PHCAL, TFUSE and ECCAL carry only the CMD field, with no data.
                                json.put("CMD", "PHCAL");
                            }
                            "PHENA" -> {
                                json.put("CMD", "PHENA");
                                json.put("DATA", activity.viewModel.towerRecord!!.enablepH);
                            }
                            "TOFFS" -> {
                                json.put("CMD", "TOFFS");
                                json.put("DATA_AMB", activity.viewModel.towerRecord!!.offsetTempAmb);
                                json.put("DATA_ROOT", activity.viewModel.towerRecord!!.offsetTempRoot);
                                json.put("DATA_TANK", activity.viewModel.towerRecord!!.offsetTempTank);
                            }
                            "TENA" -> {
                                json.put("CMD", "TENA");
                                json.put("DATA_AMB", activity.viewModel.towerRecord!!.enableTempAmb);
                                json.put("DATA_ROOT", activity.viewModel.towerRecord!!.enableTempRoot);
                                json.put("DATA_TANK", activity.viewModel.towerRecord!!.enableTempTank);
                            }
                            "TFUSE" -> {
                                json.put("CMD", "TFUSE");
                            }
                            "ECCAL" -> {
                                json.put("CMD", "ECCAL");
                            }
                            "ECSET" -> {
                                json.put("CMD", "ECSET");
                                // ECSET sends ecCalibration rather than a record field.
                                json.put("DATA", activity.viewModel.ecCalibration)
                            }
                            "ECENA" -> {
                                json.put("CMD", "ECENA");
                                json.put("DATA", activity.viewModel.towerRecord!!.enableEC);
                            }
                            "notify" -> {
                                // Notifications use a different characteristic of the same service
                                // from the one used for reads and writes.
                                val towerService = UUID.fromString("367fa97d-b107-49e0-9503-3409d2c247c9");
                                var notifyCharacteristic = UUID.fromString("367fa97d-b109-49e0-9503-3409d2c247c9");

                                val gatt = activity.bluetoothService!!.gatt
                                if (gatt != null) {
                                    val service = gatt.getService(towerService)
                                    if (service == null) {
                                        Log.w("BluetoothLeService", "Custom BLE Service not found");
                                    } else {
                                        val characteristic = service.getCharacteristic(notifyCharacteristic)
                                        // This call only enables local delivery of notifications.
                                        // The device side is switched on by the descriptor writes
                                        // that follow.
                                        activity.bluetoothService!!.gatt!!.setCharacteristicNotification(characteristic, true);

                                        for (descriptor: BluetoothGattDescriptor in characteristic.descriptors
                                        ) {
                                            // Every descriptor of the characteristic gets
                                            // ENABLE_NOTIFICATION_VALUE, whether or not it is the
                                            // client configuration descriptor.
                                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                            activity.bluetoothService!!.gatt!!.writeDescriptor(descriptor);
                                        }

                                        // The broadcast goes out right after the writes are
                                        // issued, not after they are confirmed.
                                        activity.bluetoothService!!.broadcastAction("com.example.bluetooth.le.ACTION_GATT_NOTIFY");
                                    }
                                }
                                // No JSON is written for notify, but control still reaches the
                                // saveRecord launch below.
                                sendJson = false
                            }
                            "read" -> {
                                val gatt = activity.bluetoothService!!.gatt
                                if (activity.bluetoothService!!.bluetoothAdapter == null || gatt == null) {
                                    Log.w("BluetoothLeService", "BluetoothAdapter not initialized")
                                } else {
                                    val service = gatt.getService(UUID.fromString("367fa97d-b107-49e0-9503-3409d2c247c9"))
                                    if (service == null) {
                                        Log.w("BluetoothLeService", "Custom BLE Service not found")
                                    } else {
                                        val characteristic = service.getCharacteristic(UUID.fromString("367fa97d-b108-49e0-9503-3409d2c247c9"))
                                        // A true result only means the read was started. The value
                                        // arrives later through the GATT callback, not here.
                                        if (activity.bluetoothService!!.gatt!!.readCharacteristic(characteristic)) {
                                            Log.i("BluetoothLeService", "Trying to log received value")
                                        } else {
                                            Log.w("BluetoothLeService", "Failed to read characteristic")
                                        }
                                    }
                                }
                                sendJson = false
                            }
                            else -> {
                                // Unknown operation names write nothing but still trigger the save
                                // below.
                                sendJson = false
                            }
                        }

                        if (sendJson) {
                            // For example, "ECENA" with enableEC true is serialized to a string
                            // holding CMD "ECENA" and DATA true, and then written as UTF-8 bytes.
                            val value = json.toString()
                            val gatt = activity.bluetoothService!!.gatt
                            if (activity.bluetoothService!!.bluetoothAdapter != null && gatt != null) {
                                val service = gatt.getService(UUID.fromString("367fa97d-b107-49e0-9503-3409d2c247c9"))
                                if (service == null) {
                                    Log.w("BluetoothLeService", "Custom BLE Service not found")
                                } else {
                                    val characteristic = service.getCharacteristic(UUID.fromString("367fa97d-b108-49e0-9503-3409d2c247c9"))
                                    characteristic.setValue(value.toByteArray(StandardCharsets.UTF_8))
                                    Log.w("BluetoothLeService", "Custom BLE Service write characteristic")
                                    // False means the write could not be started; in that case a
                                    // failure action is broadcast. True does not confirm delivery
                                    // to the device.
                                    if (!activity.bluetoothService!!.gatt!!.writeCharacteristic(characteristic)) {
                                        Log.w("BluetoothLeService", "Failed to write characteristic")
                                        activity.bluetoothService!!.broadcastAction("com.example.bluetooth.le.ACTION_WRITE_FAILED")
                                    }
                                }
                            } else {
                                Log.w("BluetoothLeService", "BluetoothAdapter not initialized")
                            }
                        }

                        // The save is launched whatever the branch or write outcome. It runs on
                        // activity.scope, so onChanged returns without waiting for it.
                        activity.scope.launch { PendingOperationBleCoroutine(activity).saveRecord() }
                    }
                }
            }
            else -> {
                // A null here throws, because the cast is to a non-null Int.
                val event = t as Int
                Log.i("changebutton", event.toString())
                // The check skips the update while the menu has no action_ble item, for example
                // before the menu is inflated.
                if (activity.binding.toolbar.menu.findItem(R.id.action_ble) != null) {
                    // The icon is cleared first, so an event other than 0, 1 or 2 leaves the item
                    // with no icon.
                    activity.binding.toolbar.menu.findItem(R.id.action_ble).icon = null
                    when (event) {
                        // Event 0 shows the animated drawable without starting it, and event 1
                        // shows the same drawable and starts its animation.
                        0 ->
                            activity.binding.toolbar.menu.findItem(R.id.action_ble).icon = ContextCompat.getDrawable(activity, R.drawable.ble_anim)
                        1 -> {
                            activity.binding.toolbar.menu.findItem(R.id.action_ble).icon = ContextCompat.getDrawable(activity, R.drawable.ble_anim)
                            // The cast requires ble_anim to load as an Animatable drawable.
                            val animatedVectorDrawable: Animatable = activity.binding.toolbar.menu.findItem(R.id.action_ble).icon as Animatable
                            animatedVectorDrawable.start()
                        }
                        2 -> activity.binding.toolbar.menu.findItem(R.id.action_ble).icon = ContextCompat.getDrawable(
                            activity, R.drawable.ic_baseline_bluetooth_connected)
                    }
                }
            }
        }
    }

    /**
     * Any other result code, such as a cancel, leaves scanning untouched.
     */
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            activity.toggleScan()
        }
    }
}
