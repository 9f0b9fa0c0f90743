/*
 * Builds the EC calibration string off the main thread, stores it, marks the tower calibrated,
 * then queues the "ECSET" operation.
 */
package app.calib

import com.raldalia.ultratower.main.ECFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ecCalibrateCoroutine(frag: ECFragment) {
    frag.viewModel.ecCalibration = withContext(Dispatchers.IO) {
        frag.viewModel.getStringCalibEC(frag.viewModel.calibrationList.value!!) }
    frag.viewModel.towerRecord!!.ecTowerIsCalib = true
    frag.viewModel.enqueueOperation("ECSET")
}
