/*
 * Inserts the given tower into the view model's database.
 */
package app.calib

import app.tower.UltraTower

    suspend fun MainViewModel.addTower(tower: UltraTower){
        database.insertTower(tower)
    }
