/*
 * Returns true when the database's tower count is exactly zero.
 */
package app.calib

suspend fun MainViewModel.checkIfDatabaseIsEmpty():Boolean{
        val dbCounter = database.countTowers()
        return dbCounter == 0
    }
