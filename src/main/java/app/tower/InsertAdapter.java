/*
 * Writes one UltraTower as a new row of ultratower_data_table. createQuery supplies a
 * 29-placeholder INSERT, and bind fills those placeholders from the entity's fields in column
 * order. Booleans become 1 or 0, and null strings become SQL NULL. The DAO acquires the statement
 * from this adapter, calls bind, then executes it inside its own transaction.
 */
package app.tower;

import room.SharedSQLiteStatement;
import room.RoomDatabase;
import sqlite.SupportSQLiteStatement;

/**
 * Each instance is tied to one database and is built once per DAO, so every insert goes through
 * the statement this adapter holds.
 */
public final class InsertAdapter extends SharedSQLiteStatement {
    public InsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) turns a towerId of 0 into NULL, so an entity with id 0 lets SQLite choose
        // the key when towerId is an integer primary key; any other id is stored as given. OR
        // ABORT makes a constraint clash, such as a duplicate towerId, fail this statement with an
        // error.
        return "INSERT OR ABORT INTO `ultratower_data_table` (`towerId`,`tower_mac`,`tower_version`,`tower_title`,`tower_m_enable`,`tower_m_frequency`,`tower_m_on_millis`,`tower_m_off_millis`,`tower_temp_amb_ena`,`tower_temp_root_ena`,`tower_temp_tank_ena`,`tower_temp_tank_first_use`,`tower_temp_tank_offset`,`tower_temp_amb_offset`,`tower_temp_root_offset`,`tower_temp_thingspeak_ena`,`tower_ph_ena`,`tower_ph_calib_4`,`tower_ph_calib_9`,`tower_ph_iscalib`,`tower_ec_ena`,`tower_ec_array_calib`,`tower_ec_iscalib`,`tower_ssid`,`tower_thingspeak_apikey`,`tower_thingspeak_channel`,`brew_calib_support`,`brew_status`,`quality_rating`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Placeholder indexes start at 1 and must stay aligned with the column list in createQuery, so
     * adding a column means adding it in both places. The entity is cast without a check, so
     * anything other than an UltraTower throws ClassCastException.
     */
    public final void bind(SupportSQLiteStatement preparedStatement, Object entity) {
        UltraTower tower = (UltraTower) entity;
        preparedStatement.bindLong(1, tower.towerId);
        String towerMACDevice = tower.towerMACDevice;
        if (towerMACDevice == null) {
            preparedStatement.bindNull(2);
        } else {
            preparedStatement.bindString(towerMACDevice, 2);
        }
        preparedStatement.bindLong(3, tower.towerVersion);
        String towerTitle = tower.towerTitle;
        if (towerTitle == null) {
            preparedStatement.bindNull(4);
        } else {
            preparedStatement.bindString(towerTitle, 4);
        }
        // Flags are stored as 1 or 0, and getTower reads any nonzero value back as true.
        preparedStatement.bindLong(5, tower.misterEnable ? 1L : 0L);
        preparedStatement.bindLong(6, tower.misterFrequency);
        preparedStatement.bindLong(7, tower.misterOnCycle);
        preparedStatement.bindLong(8, tower.misterOffCycle);
        preparedStatement.bindLong(9, tower.enableTempAmb ? 1L : 0L);
        preparedStatement.bindLong(10, tower.enableTempRoot ? 1L : 0L);
        preparedStatement.bindLong(11, tower.enableTempTank ? 1L : 0L);
        preparedStatement.bindLong(12, tower.isFirstUseTempTank ? 1L : 0L);
        preparedStatement.bindDouble(tower.offsetTempTank, 13);
        preparedStatement.bindDouble(tower.offsetTempAmb, 14);
        preparedStatement.bindDouble(tower.offsetTempRoot, 15);
        preparedStatement.bindLong(16, tower.enableThingSpeak ? 1L : 0L);
        preparedStatement.bindLong(17, tower.enablepH ? 1L : 0L);
        preparedStatement.bindLong(18, tower.pHCalib4);
        preparedStatement.bindLong(19, tower.pHCalib9);
        preparedStatement.bindLong(20, tower.pHTowerIsCalib ? 1L : 0L);
        preparedStatement.bindLong(21, tower.enableEC ? 1L : 0L);
        String arrayECCalibJson = tower.arrayECCalibJson;
        if (arrayECCalibJson == null) {
            preparedStatement.bindNull(22);
        } else {
            preparedStatement.bindString(arrayECCalibJson, 22);
        }
        preparedStatement.bindLong(23, tower.ecTowerIsCalib ? 1L : 0L);
        String ssid = tower.ssid;
        if (ssid == null) {
            preparedStatement.bindNull(24);
        } else {
            preparedStatement.bindString(ssid, 24);
        }
        String thingspeakApiKey = tower.thingspeakApiKey;
        if (thingspeakApiKey == null) {
            preparedStatement.bindNull(25);
        } else {
            preparedStatement.bindString(thingspeakApiKey, 25);
        }
        preparedStatement.bindLong(26, tower.thingspeakChannel);
        preparedStatement.bindLong(27, tower.brewCalibSupport);
        preparedStatement.bindLong(28, tower.brewStatus ? 1L : 0L);
        preparedStatement.bindLong(29, tower.brewQuality);
    }
}
