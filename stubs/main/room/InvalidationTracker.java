// Stand-in for androidx.room.InvalidationTracker, which the generated database creates. As in Room,
// temporary triggers log each write to a tracked table; when a write transaction ends, the
// observers (RoomTrackingLiveData) of the tables it wrote re-run their queries.
package room;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import sqlite.SupportSQLiteDatabase;

public class InvalidationTracker {
    private static final String[] TRIGGERS = {"UPDATE", "DELETE", "INSERT"};

    public final InvalidationLiveDataContainer invalidationLiveDataContainer;
    public final Map<String, Integer> tableIdLookup = new HashMap<>();
    private final String[] tablesNames;
    private final Map<String, Set<String>> viewTables = new HashMap<>();
    private SupportSQLiteDatabase syncedDatabase;

    public InvalidationTracker(RoomDatabase database, Map<String, String> shadowTablesMap,
                               Map<String, Set<String>> viewTables, String... tableNames) {
        invalidationLiveDataContainer = new InvalidationLiveDataContainer(database);
        tablesNames = new String[tableNames.length];
        for (int id = 0; id < tableNames.length; id++) {
            String tableName = tableNames[id].toLowerCase(Locale.US);
            tableIdLookup.put(tableName, id);
            String shadowTable = shadowTablesMap.get(tableNames[id]);
            tablesNames[id] = shadowTable != null ? shadowTable.toLowerCase(Locale.US) : tableName;
        }
        for (Map.Entry<String, Set<String>> entry : viewTables.entrySet()) {
            this.viewTables.put(entry.getKey().toLowerCase(Locale.US), entry.getValue());
        }
    }

    /**
     * The given names with each view replaced by the tables it reads.
     */
    public String[] resolveViews(String[] names) {
        List<String> tables = new ArrayList<>();
        for (String name : names) {
            Set<String> viewed = viewTables.get(name.toLowerCase(Locale.US));
            if (viewed != null) {
                tables.addAll(viewed);
            } else {
                tables.add(name);
            }
        }
        return tables.toArray(new String[0]);
    }

    /**
     * Makes the log tables and triggers on this connection, once.
     */
    public synchronized void syncTriggers(SupportSQLiteDatabase database) {
        // A given connection is synced only once, while Room syncs again whenever the set of
        // observed tables changes.
        if (database == syncedDatabase) {
            return;
        }
        // In a transaction, so the temporary objects are made on the connection that writes.
        database.beginTransaction();
        try {
            // Each tracked table gets its own temporary log table and triggers, and every table is
            // tracked. Room instead keeps one shared log keyed by table id and adds triggers only
            // for observed tables.
            for (String table : tablesNames) {
                database.execSQL("CREATE TEMP TABLE IF NOT EXISTS `room_table_modification_log_" + table
                        + "` (invalidated INTEGER)");
                for (String trigger : TRIGGERS) {
                    database.execSQL("CREATE TEMP TRIGGER IF NOT EXISTS `room_table_modification_trigger_" + table
                            + "_" + trigger + "` AFTER " + trigger + " ON `" + table
                            + "` BEGIN INSERT INTO `room_table_modification_log_" + table + "` VALUES (NULL); END");
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        syncedDatabase = database;
    }

    /**
     * Reads and clears the log; the observers of the tables written since are told.
     */
    public void refreshVersions(SupportSQLiteDatabase database) {
        Set<String> invalidated = new HashSet<>();
        synchronized (this) {
            if (database != syncedDatabase) {
                return;
            }
            database.beginTransaction();
            try {
                for (String table : tablesNames) {
                    Cursor cursor = database.query("SELECT count(*) FROM `room_table_modification_log_" + table + "`");
                    try {
                        if (cursor.moveToFirst() && cursor.getLong(0) > 0) {
                            invalidated.add(table);
                            database.execSQL("DELETE FROM `room_table_modification_log_" + table + "`");
                        }
                    } finally {
                        cursor.close();
                    }
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
        // Observers are told on the thread that ended the transaction, whereas Room refreshes
        // asynchronously on its query executor.
        if (!invalidated.isEmpty()) {
            for (RoomTrackingLiveData<?> liveData : invalidationLiveDataContainer.liveDataSet) {
                liveData.invalidate(invalidated);
            }
        }
    }
}
