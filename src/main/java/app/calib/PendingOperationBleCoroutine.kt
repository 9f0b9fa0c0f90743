package app.calib

import com.raldalia.ultratower.main.MainActivity

/** Saves the calibration record after a pending BLE operation. */
internal class PendingOperationBleCoroutine(private val activity: MainActivity) {

    suspend fun saveRecord() {
        // A null towerRecord throws here, and no save is attempted.
        activity.viewModel.updateDatabase(activity.viewModel.towerRecord!!)
    }
}
