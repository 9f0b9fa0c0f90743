// Stand-in for androidx.room.SharedSQLiteStatement, which the insert and update adapters extend:
// one prepared statement per adapter (stmt), handed to one caller at a time (lock); a second
// caller gets a new statement.
package room;

import java.util.concurrent.atomic.AtomicBoolean;

import sqlite.SupportSQLiteStatement;

public abstract class SharedSQLiteStatement {
    public final RoomDatabase database;
    public final AtomicBoolean lock = new AtomicBoolean(false);
    public volatile SupportSQLiteStatement stmt;

    public SharedSQLiteStatement(RoomDatabase database) {
        this.database = database;
    }

    public abstract String createQuery();

    public SupportSQLiteStatement acquire() {
        database.assertNotMainThread();
        if (!lock.compareAndSet(false, true)) {
            return createNewStatement();
        }
        if (stmt == null) {
            stmt = createNewStatement();
        }
        return stmt;
    }

    private SupportSQLiteStatement createNewStatement() {
        return database.openHelper.getWritableDatabase().compileStatement(createQuery());
    }
}
