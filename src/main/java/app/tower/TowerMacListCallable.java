/*
 * Runs the MAC-address query once per call and returns the first column of every row as a list,
 * keeping NULL entries as null.
 */
package app.tower;

import android.database.Cursor;

import room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class TowerMacListCallable implements Callable {
    public final UltraTowerDaoImpl dao;
    public final RoomSQLiteQuery statement;

    @Override
    public final Object call() {
        Cursor cursor = dao.database.query(statement);
        ArrayList towerMacs;
        try {
            // Presizing to the row count avoids regrowth, and an empty result gives an empty list
            // rather than null.
            towerMacs = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                towerMacs.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return towerMacs;
    }

    public TowerMacListCallable(UltraTowerDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final void finalize() {
        statement.release();
    }
}
