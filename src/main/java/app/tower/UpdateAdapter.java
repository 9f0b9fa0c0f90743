package app.tower;

import room.EntityInsertionAdapter;
import room.RoomDatabase;
import sqlite.SupportSQLiteStatement;

/**
 * Binds an UltraTower to the UPDATE below, which rewrites every column of the row whose towerId
 * matches.
 */
public final class UpdateAdapter extends EntityInsertionAdapter {
    public UpdateAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // The SET list includes towerId itself, and the WHERE clause matches on towerId. OR ABORT
        // makes a constraint violation throw, and updateTower then rolls back.
        return "UPDATE OR ABORT `ultratower_data_table` SET `towerId` = ?,`tower_mac` = ?,`tower_version` = ?,`tower_title` = ?,`tower_m_enable` = ?,`tower_m_frequency` = ?,`tower_m_on_millis` = ?,`tower_m_off_millis` = ?,`tower_temp_amb_ena` = ?,`tower_temp_root_ena` = ?,`tower_temp_tank_ena` = ?,`tower_temp_tank_first_use` = ?,`tower_temp_tank_offset` = ?,`tower_temp_amb_offset` = ?,`tower_temp_root_offset` = ?,`tower_temp_thingspeak_ena` = ?,`tower_ph_ena` = ?,`tower_ph_calib_4` = ?,`tower_ph_calib_9` = ?,`tower_ph_iscalib` = ?,`tower_ec_ena` = ?,`tower_ec_array_calib` = ?,`tower_ec_iscalib` = ?,`tower_ssid` = ?,`tower_thingspeak_apikey` = ?,`tower_thingspeak_channel` = ?,`brew_calib_support` = ?,`brew_status` = ?,`quality_rating` = ? WHERE `towerId` = ?";
    }

    /**
     * There are 30 placeholders: 1 to 29 follow the SET column order and 30 is the WHERE key. Keep
     * them aligned with createQuery, or values land in the wrong columns.
     */
    public final void bind(SupportSQLiteStatement preparedStatement, Object entity) {
        UltraTower entity2 = (UltraTower) entity;
        preparedStatement.bindLong(1, entity2.towerId);
        String towerMACDevice = entity2.towerMACDevice;
        if (towerMACDevice == null) {
            // Nullable strings bind NULL explicitly. All other fields are primitives and are never
            // null.
            preparedStatement.bindNull(2);
        } else {
            preparedStatement.bindString(towerMACDevice, 2);
        }
        preparedStatement.bindLong(3, entity2.towerVersion);
        String towerTitle = entity2.towerTitle;
        if (towerTitle == null) {
            preparedStatement.bindNull(4);
        } else {
            preparedStatement.bindString(towerTitle, 4);
        }
        // Flags are bound as 1 or 0, matching the != 0 read in getTower.
        preparedStatement.bindLong(5, entity2.misterEnable ? 1L : 0L);
        preparedStatement.bindLong(6, entity2.misterFrequency);
        preparedStatement.bindLong(7, entity2.misterOnCycle);
        preparedStatement.bindLong(8, entity2.misterOffCycle);
        preparedStatement.bindLong(9, entity2.enableTempAmb ? 1L : 0L);
        preparedStatement.bindLong(10, entity2.enableTempRoot ? 1L : 0L);
        preparedStatement.bindLong(11, entity2.enableTempTank ? 1L : 0L);
        preparedStatement.bindLong(12, entity2.isFirstUseTempTank ? 1L : 0L);
        // Offsets are stored as doubles, the same as in the insert.
        preparedStatement.bindDouble(entity2.offsetTempTank, 13);
        preparedStatement.bindDouble(entity2.offsetTempAmb, 14);
        preparedStatement.bindDouble(entity2.offsetTempRoot, 15);
        preparedStatement.bindLong(16, entity2.enableThingSpeak ? 1L : 0L);
        preparedStatement.bindLong(17, entity2.enablepH ? 1L : 0L);
        preparedStatement.bindLong(18, entity2.pHCalib4);
        preparedStatement.bindLong(19, entity2.pHCalib9);
        preparedStatement.bindLong(20, entity2.pHTowerIsCalib ? 1L : 0L);
        preparedStatement.bindLong(21, entity2.enableEC ? 1L : 0L);
        String arrayECCalibJson = entity2.arrayECCalibJson;
        if (arrayECCalibJson == null) {
            preparedStatement.bindNull(22);
        } else {
            preparedStatement.bindString(arrayECCalibJson, 22);
        }
        preparedStatement.bindLong(23, entity2.ecTowerIsCalib ? 1L : 0L);
        String ssid = entity2.ssid;
        if (ssid == null) {
            preparedStatement.bindNull(24);
        } else {
            preparedStatement.bindString(ssid, 24);
        }
        String thingspeakApiKey = entity2.thingspeakApiKey;
        if (thingspeakApiKey == null) {
            preparedStatement.bindNull(25);
        } else {
            preparedStatement.bindString(thingspeakApiKey, 25);
        }
        preparedStatement.bindLong(26, entity2.thingspeakChannel);
        preparedStatement.bindLong(27, entity2.brewCalibSupport);
        preparedStatement.bindLong(28, entity2.brewStatus ? 1L : 0L);
        preparedStatement.bindLong(29, entity2.brewQuality);
        // The WHERE key uses the same towerId as parameter 1, so an update never changes a row's
        // id. With towerId 7 it touches only row 7, and with no row 7 it touches nothing.
        preparedStatement.bindLong(30, entity2.towerId);
    }
}
