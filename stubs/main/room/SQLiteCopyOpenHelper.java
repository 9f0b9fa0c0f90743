// Stand-in for androidx.room.SQLiteCopyOpenHelper (the open helper of a pre-packaged database),
// which the database builder looks for and hands its configuration. This app makes none.
package room;

import sqlite.SupportSQLiteOpenHelper;

public abstract class SQLiteCopyOpenHelper implements SupportSQLiteOpenHelper {
    public DatabaseConfiguration databaseConfiguration;
}
