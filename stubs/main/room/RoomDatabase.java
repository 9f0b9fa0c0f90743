// Stand-in for androidx.room.RoomDatabase, as the database builder and the DAO call it:
// openHelper, queryExecutor, transactionExecutor, allowMainThreadQueries, callbacks,
// autoMigrationSpecs, typeConverters, invalidationTracker, unwrapOpenHelper, assertNotMainThread,
// endTransaction and query; the generated database implements createOpenHelper,
// getRequiredAutoMigrationSpecs, getAutoMigrations, getRequiredTypeConverters and
// createInvalidationTracker.
package room;

import android.database.Cursor;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executor;

import sqlite.SupportSQLiteDatabase;
import sqlite.SupportSQLiteOpenHelper;

public abstract class RoomDatabase {
    /**
     * Set by the database builder right after the database is constructed, before any use.
     */
    public SupportSQLiteOpenHelper openHelper;
    public List<Object> callbacks;
    public Executor queryExecutor;
    public TransactionExecutor transactionExecutor;
    public boolean allowMainThreadQueries;
    public final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs = new HashMap<>();
    public final Map<Class<?>, Object> typeConverters = new HashMap<>();
    public final InvalidationTracker invalidationTracker;

    public RoomDatabase() {
        // Like Room, the tracker is made while the database is constructed.
        invalidationTracker = createInvalidationTracker();
    }

    public abstract SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration);

    public abstract Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs();

    public abstract List<Migration> getAutoMigrations();

    public abstract Map<Class<?>, List<Class<?>>> getRequiredTypeConverters();

    public abstract InvalidationTracker createInvalidationTracker();

    /**
     * The open helper as the given class, or null when it is not one.
     */
    public static <T> T unwrapOpenHelper(Class<T> klass, SupportSQLiteOpenHelper openHelper) {
        return klass.isInstance(openHelper) ? klass.cast(openHelper) : null;
    }

    public void assertNotMainThread() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }

    /**
     * Ends the current transaction; once the outermost one has ended, the observers of the tables it
     * wrote are told.
     */
    public void endTransaction() {
        SupportSQLiteDatabase database = openHelper.getWritableDatabase();
        database.endTransaction();
        if (!database.inTransaction()) {
            invalidationTracker.refreshVersions(database);
        }
    }

    public Cursor query(RoomSQLiteQuery query) {
        assertNotMainThread();
        return openHelper.getWritableDatabase().query(query.sql);
    }

    /**
     * Stand-in for RoomDatabase.MigrationContainer: the migrations by start and end version.
     */
    public static class MigrationContainer {
        public final HashMap<Integer, TreeMap<Integer, Migration>> migrations = new HashMap<>();
    }
}
