// Stand-in for androidx.sqlite.db.SupportSQLiteDatabase (the members the database code calls).
package sqlite;

import android.database.Cursor;

public interface SupportSQLiteDatabase {
    Cursor query(String sql);

    SupportSQLiteStatement compileStatement(String sql);

    void execSQL(String sql);

    boolean isWriteAheadLoggingEnabled();

    void beginTransaction();

    void beginTransactionNonExclusive();

    void setTransactionSuccessful();

    void endTransaction();

    boolean inTransaction();
}
