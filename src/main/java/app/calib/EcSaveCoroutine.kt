/*
 * Serialises the calibration list into the tower record's arrayECCalibJson field, then writes that
 * record back through updateDatabase.
 */
package app.calib

import com.raldalia.ultratower.main.ECFragment

suspend fun ecSaveCoroutine(frag: ECFragment) {
    val arrayString = frag.viewModel.getArrayCalibECToString(frag.viewModel.calibrationList.value!!)
    frag.viewModel.towerRecord!!.arrayECCalibJson = arrayString
    frag.viewModel.updateDatabase(frag.viewModel.towerRecord!!)
}
