package app.calib

/** Loads the tower record through the view model's database access object. */
suspend fun getTowerCoroutine(viewModel: MainViewModel): Any {
    // The return type is Any, so callers must cast the record themselves.
    return viewModel.database.getTower()
}
