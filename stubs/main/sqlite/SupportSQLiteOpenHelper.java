// Stand-in for androidx.sqlite.db.SupportSQLiteOpenHelper (the members the database code calls).
package sqlite;

public interface SupportSQLiteOpenHelper {
    void setWriteAheadLoggingEnabled(boolean enabled);

    SupportSQLiteDatabase getWritableDatabase();
}
