// Stand-in for androidx.sqlite.db.SupportSQLiteOpenHelper under the short name the database calls.
package f1;

import sqlite.SupportSQLiteDatabase;

public interface b_2 {
    void setWriteAheadLoggingEnabled(boolean enabled);

    SupportSQLiteDatabase getWritableDatabase();
}
