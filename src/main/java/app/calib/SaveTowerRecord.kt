package app.calib

import com.raldalia.ultratower.main.pHFragment

/**
 * Saves the tower record currently held by the fragment's view model to the database.
 */
suspend fun saveTowerRecord(fragment: pHFragment) {
    // Throws if no record is held, so set towerRecord first.
    val vm = fragment.viewModel
    val record = fragment.viewModel.towerRecord!!
    vm.updateDatabase(record)
}
