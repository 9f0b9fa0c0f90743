// Stand-in for androidx.room.RoomDatabase under the name the DAO calls (b1.p_2, the database
// builder's name for it, extends it): openHelper, invalidationTracker, assertNotMainThread,
// endTransaction and query.
package room;

import android.database.Cursor;
import android.os.Looper;

import sqlite.SupportSQLiteDatabase;

public abstract class RoomDatabase {
    /**
     * Always the current open helper: the builder sets it after the database is constructed.
     */
    public final f1.b_2 openHelper = new f1.b_2() {
        @Override
        public void setWriteAheadLoggingEnabled(boolean enabled) {
            getOpenHelper().setWriteAheadLoggingEnabled(enabled);
        }

        @Override
        public SupportSQLiteDatabase getWritableDatabase() {
            return getOpenHelper().getWritableDatabase();
        }
    };

    public InvalidationTracker invalidationTracker;

    public abstract f1.b_2 getOpenHelper();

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
}
