package app.calib

import com.raldalia.ultratower.main.pHFragment

/**
 * Saves the calibration record currently held by the fragment's view model to the database.
 */
suspend fun PHFragmentViewCreatedContinuation(fragment: pHFragment) {
    // Throws if no record is held, so set calibrationRecord first.
    val vm = fragment.viewModel
    val ph = fragment.viewModel.calibrationRecord!!
    vm.updateDatabase(ph)
}
