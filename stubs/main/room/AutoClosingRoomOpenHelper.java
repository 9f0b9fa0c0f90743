// Stand-in for androidx.room.AutoClosingRoomOpenHelper, which the database builder looks for.
// This app makes none.
package room;

import sqlite.SupportSQLiteOpenHelper;

public abstract class AutoClosingRoomOpenHelper implements SupportSQLiteOpenHelper {
}
