/*
 * Parses tower settings JSON and copies each keyed value in place onto the current tower record,
 * then saves that record through the database.
 */
package app.calib

import org.json.JSONObject

suspend fun MainViewModel.checkParamsTower(json: String){
    // Malformed text throws here, before any field changes.
    val settings = JSONObject(json)
    // When towerRecord is null the JSON is still parsed, then nothing is stored.
    towerRecord?.let {
        // A missing or mistyped key throws here or below, leaving earlier fields changed in memory
        // but unsaved because updateTower is skipped.
        it.towerVersion = settings.getInt("V")
        it.misterEnable = settings.getBoolean("MENA")
        it.misterFrequency = settings.getInt("MFREQ")
        it.misterOnCycle = settings.getInt("MON")
        it.misterOffCycle = settings.getInt("MOFF")
        it.enableTempAmb = settings.getBoolean("TAMBENA")
        it.enableTempRoot = settings.getBoolean("TROOTENA")
        it.enableTempTank = settings.getBoolean("TTANKENA")
        it.offsetTempRoot = settings.getDouble("TROOTOFFSET")
        it.offsetTempAmb = settings.getDouble("TAMBOFFSET")
        it.offsetTempTank = settings.getDouble("TTANKOFFSET")
        it.enableThingSpeak = settings.getBoolean("THINGENA")
        it.ssid = settings.getString("SSID")
        it.thingspeakApiKey = settings.getString("THINGAPIKEY")
        it.thingspeakChannel = settings.getLong("THINGCHANNEL")
        it.enablepH = settings.getBoolean("PHENA")
        it.pHTowerIsCalib = settings.getBoolean("PHCAL")
        database.updateTower(it)
    }
}
