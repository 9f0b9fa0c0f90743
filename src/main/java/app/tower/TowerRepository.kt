package app.tower

import androidx.lifecycle.LiveData

/**
 * Every method but observeTowers suspends until the database has answered.
 */
interface TowerRepository {

    suspend fun getTower(): UltraTower

    suspend fun insertTower(tower: UltraTower): Long

    suspend fun updateTower(tower: UltraTower)

    fun observeTowers(): LiveData<List<String?>>

    suspend fun countTowers(): Int
}
