/*
 * Drives the link to the tower from scan to data. toggleScan starts a filtered scan and posts
 * scanEnd; the first result stops the scan, keeps the device in towerDevice and binds
 * BluetoothLeService, whose connection handler opens GATT with the service's callback. The
 * service's broadcasts come back to gattUpdateReceiver, which sets connectionState and loads or
 * creates the tower record in recordJob. After service discovery it waits for that job before
 * queueing the notify and read operations. Tower messages are dispatched by key in onTowerMessage,
 * and each acknowledged operation lets finishOperation start the next.
 */
package com.raldalia.ultratower.main

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.ParcelUuid
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.calib.BleScanRunnable
import app.calib.MainActivityObserver
import app.calib.MainViewModel
import app.calib.NavigationObserver
import app.calib.addTower
import app.calib.checkIfDatabaseIsEmpty
import app.calib.checkParamsTower
import app.calib.getTowerCoroutine
import app.tower.UltraTower
import com.raldalia.ultratower.BluetoothLeService
import com.raldalia.ultratower.R
import com.raldalia.ultratower.databinding.ActivityMainBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.UUID

/**
 * The app's single activity: the collapsing toolbar with the BLE icon above the navigation host.
 * It scans for the tower, binds BluetoothLeService to talk to it and turns the service's broadcasts
 * into the view model's state.
 */
class MainActivity : AppCompatActivity() {

    lateinit var binding: ActivityMainBinding

    /**
     * Created through MainViewModel.Factory and scoped to this activity, so it is the same
     * instance the fragments reach through their activity-scoped view model lookup.
     */
    val viewModel: MainViewModel by viewModels { MainViewModel.Factory }

    lateinit var navController: NavController

    var bluetoothService: BluetoothLeService? = null

    /**
     * Runs on the main dispatcher, so its coroutines can set LiveData values directly; cancelling
     * it in onDestroy also cancels a running recordJob.
     */
    val scope = CoroutineScope(Dispatchers.Main + Job())

    val bluetoothAdapter: BluetoothAdapter
        get() = (getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    /**
     * scanEnd must be posted and removed through this one handler, since removeCallbacks only
     * removes what was posted to the same handler.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Ends a scan that found nothing; kept so a scan stopped by hand can remove it.
    private val scanEnd = BleScanRunnable(this, 0)

    // The device found by the scan, connected once the service is bound.
    private var towerDevice: BluetoothDevice? = null

    // Loads the tower's record after a connection; the first operations wait for it.
    private var recordJob: Job? = null

    // The answer to the request to switch Bluetooth on.
    private val enableBluetooth = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), MainActivityObserver(2, this))

    @JvmField
    val scanCallback: ScanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            // Only the tower passes the scan's service filter.
            bluetoothAdapter.bluetoothLeScanner.stopScan(this)
            // Results already delivered after stopScan reach here too; the null check binds the
            // service only for the first device, and the disconnect branch clears towerDevice so a
            // later scan can take one again.
            if (towerDevice == null) {
                towerDevice = result.device
                bindService(Intent(this@MainActivity, BluetoothLeService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
            }
        }
    }

    private val serviceConnection = object : ServiceConnection {
        // The manager and adapter are filled in before connectGatt, and the returned gatt is
        // stored on the service, which GattCallback reads when the connection completes.
        // towerDevice!! relies on onScanResult setting the device before it binds. autoConnect
        // false asks for a direct connection.
        override fun onServiceConnected(name: ComponentName?, service: IBinder) {
            val bleService = (service as BluetoothLeService.LocalBinder).service
            bluetoothService = bleService
            bleService.manager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            bleService.bluetoothAdapter = bleService.manager.adapter
            bleService.gatt = towerDevice!!.connectGatt(this@MainActivity, false, bleService.gattCallback)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            bluetoothService = null
        }
    }

    private val gattUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ACTION_GATT_CONNECTED -> {
                    viewModel.connectionState.value = true
                    val mac = bluetoothService!!.gatt.device.address
                    // Replaced on each connection; the discovery branch joins whichever job is
                    // current so the record is in the view model before any operation is queued.
                    recordJob = scope.launch {
                        // The first connection creates the tower's record.
                        if (viewModel.checkIfDatabaseIsEmpty()) {
                            viewModel.addTower(UltraTower().also { it.towerMACDevice = mac })
                        }
                        viewModel.towerRecord = getTowerCoroutine(viewModel) as UltraTower
                    }
                }
                ACTION_GATT_SERVICES_DISCOVERED -> scope.launch {
                    recordJob?.join()
                    // Queued as notify then read; notify ends on ACTION_GATT_NOTIFY and read on a
                    // message with a V key, each through finishOperation.
                    viewModel.enqueueOperation("notify")
                    viewModel.enqueueOperation("read")
                }
                ACTION_GATT_NOTIFY -> finishOperation("notify")
                ACTION_DATA_AVAILABLE -> onTowerMessage(intent.getStringExtra(EXTRA_DATA)!!)
                ACTION_GATT_DISCONNECTED -> {
                    viewModel.connectionState.value = false
                    towerDevice = null
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_main, null) as CoordinatorLayout
        binding = ActivityMainBinding(root, root.findViewById(R.id.app_bar_layout),
            root.findViewById(R.id.collapsing_toolbar), root.findViewById(R.id.toolbar))
        setContentView(binding.root)
        binding.toolbar.inflateMenu(R.menu.menu_main)
        // Returning true marks only the BLE item as handled; any other item falls through to
        // default handling.
        binding.toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.action_ble) toggleScan()
            it.itemId == R.id.action_ble
        }
        navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

        viewModel.titleLiveData.observe(this, MainActivityObserver(0, this))
        viewModel.currentOperation.observe(this, MainActivityObserver(1, this))
        viewModel.bleIconStateLiveData.observe(this, MainActivityObserver(2, this))
        viewModel.destinationLiveData.observe(this, NavigationObserver(0, this))
        viewModel.connectionState.observe(this, NavigationObserver(1, this))

        val filter = IntentFilter()
        // Every action the receiver's when handles must be added here; one left out never reaches
        // onReceive.
        for (action in arrayOf(ACTION_GATT_CONNECTED, ACTION_GATT_DISCONNECTED, ACTION_GATT_SERVICES_DISCOVERED,
                ACTION_GATT_NOTIFY, ACTION_DATA_AVAILABLE)) {
            filter.addAction(action)
        }
        // From API 33 a receiver registered for non-system broadcasts must say whether it is
        // exported; RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(gattUpdateReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(gattUpdateReceiver, filter)
        }
    }

    override fun onDestroy() {
        unregisterReceiver(gattUpdateReceiver)
        handler.removeCallbacks(scanEnd)
        if (bluetoothService != null) {
            unbindService(serviceConnection)
        }
        scope.cancel()
        super.onDestroy()
    }

    /**
     * Stops a running scan. Otherwise asks for Bluetooth or for the missing permissions first,
     * then scans for the tower for [SCAN_PERIOD_MILLIS].
     */
    fun toggleScan() {
        // A press during a scan ends it now: scanEnd is removed from the handler first so it does
        // not run again when its delay expires.
        if (viewModel.scanningLiveData.value == true) {
            handler.removeCallbacks(scanEnd)
            scanEnd.run()
            return
        }
        if (!bluetoothAdapter.isEnabled) {
            enableBluetooth.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            return
        }
        // From API 31 scanning needs BLUETOOTH_SCAN and BLUETOOTH_CONNECT instead of location;
        // request code 2 is the one onRequestPermissionsResult answers by calling this method
        // again.
        if (Build.VERSION.SDK_INT >= 31) {
            if (scanPermissions.any { checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }) {
                ActivityCompat.requestPermissions(this, scanPermissions, 2)
                return
            }
        } else if (locationPermissions.any { checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }) {
            BleScanRunnable(this, 1).run()
            return
        }
        viewModel.bleIconStateLiveData.value = 1
        viewModel.scanningLiveData.value = true
        // Only devices advertising TOWER_SERVICE are reported, which is why scanCallback takes the
        // first result as the tower.
        val filter = ScanFilter.Builder().setServiceUuid(ParcelUuid(TOWER_SERVICE)).build()
        bluetoothAdapter.bluetoothLeScanner.startScan(listOf(filter), ScanSettings.Builder().build(), scanCallback)
        // scanEnd runs after SCAN_PERIOD_MILLIS, 10 000 ms, unless a second press or onDestroy
        // removes it first.
        handler.postDelayed(scanEnd, SCAN_PERIOD_MILLIS)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Scans only when every permission came back granted; an empty result, as given when the
        // request is interrupted, counts as refused.
        if (requestCode == 2 && grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            toggleScan()
        }
    }

    /**
     * One JSON message of the tower (README, "The tower's messages"): its settings, the
     * acknowledgement of an operation, a result or its readings.
     */
    private fun onTowerMessage(text: String) {
        val json = JSONObject(text)
        // Keys are tested in this order, so a message with both V and ACK is handled as settings
        // and its ACK is not read.
        when {
            json.has("V") -> {
                // checkParamsTower runs in scope on the raw text while read is finished at once,
                // so the next operation can start before the settings are processed.
                scope.launch { viewModel.checkParamsTower(text) }
                finishOperation("read")
            }
            // The ACK value must equal currentOperation exactly; with "read" current, an ACK of
            // "notify" changes nothing.
            json.has("ACK") -> finishOperation(json.getString("ACK"))
            json.has("TFUSE") -> viewModel.firstUseResultLiveData.value = json.getInt("TFUSE")
            json.has("PHRAW") -> {
                viewModel.phRawLiveData.value = json.getInt("PHRAW")
                // The -1 that follows changes nothing, so a pH screen opened later does not take
                // the same value again.
                viewModel.phRawLiveData.value = -1
            }
            // No -1 follows here; EcTimeoutRunnable sets -1 itself when no count arrives in time.
            json.has("ECRAW") -> viewModel.ecRawLiveData.value = json.getInt("ECRAW")
            else -> {
                viewModel.ambientTempLiveData.value = reading(json, "TAMB")
                viewModel.rootTempLiveData.value = reading(json, "TROOT")
                viewModel.tankTempLiveData.value = reading(json, "TTANK")
                viewModel.phLiveData.value = reading(json, "PH")
                viewModel.ecLiveData.value = reading(json, "EC")
                // getInt throws JSONException when MST is missing or not a number, after the five
                // readings above are already set.
                viewModel.misterStateLiveData.value = json.getInt("MST")
            }
        }
    }

    // A sensor that is switched off reports null.
    private fun reading(json: JSONObject, key: String): String =
        if (json.isNull(key)) getString(R.string.no_data) else json.get(key).toString()

    // The tower has the current operation: the next queued one starts.
    private fun finishOperation(operation: String) {
        // An operation name that is not current, such as a repeated acknowledgement, is ignored;
        // otherwise the slot is cleared before doNextOperation starts the next one.
        if (viewModel.currentOperation.value == operation) {
            viewModel.currentOperation.value = null
            viewModel.doNextOperation()
        }
    }

    companion object {
        @JvmField
        val scanPermissions = arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)

        @JvmField
        val locationPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

        const val SCAN_PERIOD_MILLIS = 10_000L

        val TOWER_SERVICE: UUID = UUID.fromString("367fa97d-b107-49e0-9503-3409d2c247c9")

        /**
         * These three strings must equal the ones GattCallback passes to broadcastAction, or the
         * filter in onCreate lets none through.
         */
        const val ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED"
        const val ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED"
        const val ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"
        const val ACTION_GATT_NOTIFY = "com.example.bluetooth.le.ACTION_GATT_NOTIFY"
        const val ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE"
        const val EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA"
    }
}
