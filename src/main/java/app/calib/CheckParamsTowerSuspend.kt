package app.calib

import org.json.JSONObject

/**
 * Throws JSONException when any key is missing or has the wrong type; fields already set stay
 * changed but updateTower is skipped.
 */
suspend fun MainViewModel.checkParamsTower(json: String){
    val objJSON = JSONObject(json)
    // When calibrationRecord is null the JSON is still parsed, then nothing is stored.
    calibrationRecord?.let {
        it.towerVersion = objJSON.getInt("V")
        it.misterEnable = objJSON.getBoolean("MENA")
        it.misterFrequency = objJSON.getInt("MFREQ")
        it.misterOnCycle = objJSON.getInt("MON")
        it.misterOffCycle = objJSON.getInt("MOFF")
        it.enableTempAmb = objJSON.getBoolean("TAMBENA")
        it.enableTempRoot = objJSON.getBoolean("TROOTENA")
        it.enableTempTank = objJSON.getBoolean("TTANKENA")
        it.offsetTempRoot = objJSON.getDouble("TROOTOFFSET")
        it.offsetTempAmb = objJSON.getDouble("TAMBOFFSET")
        it.offsetTempTank = objJSON.getDouble("TTANKOFFSET")
        it.enableThingSpeak = objJSON.getBoolean("THINGENA")
        it.ssid = objJSON.getString("SSID")
        it.thingspeakApiKey = objJSON.getString("THINGAPIKEY")
        it.thingspeakChannel = objJSON.getLong("THINGCHANNEL")
        it.enablepH = objJSON.getBoolean("PHENA")
        it.pHTowerIsCalib = objJSON.getBoolean("PHCAL")
        database.updateTower(it)
    }
}
