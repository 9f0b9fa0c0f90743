// Stand-in for androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper, which the generated
// database creates: an android.database.sqlite.SQLiteOpenHelper whose create and open go to the
// room callback (RoomOpenHelper).
package sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import room.RoomOpenHelper;

public class FrameworkSQLiteOpenHelper implements SupportSQLiteOpenHelper {
    private final SQLiteOpenHelper helper;
    private FrameworkSQLiteDatabase database;

    /**
     * useNoBackupDirectory is false for this app: the file goes in the usual databases folder.
     */
    public FrameworkSQLiteOpenHelper(Context context, String name, final RoomOpenHelper callback,
                                     boolean useNoBackupDirectory) {
        // The schema has one version, so no upgrade is ever asked for.
        helper = new SQLiteOpenHelper(context, name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                callback.onCreate(wrap(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                callback.onOpen(wrap(db));
            }
        };
    }

    private synchronized FrameworkSQLiteDatabase wrap(SQLiteDatabase db) {
        // One wrapper per open database, so its users can tell it is the same one.
        if (database == null || database.delegate != db) {
            database = new FrameworkSQLiteDatabase(db);
        }
        return database;
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        helper.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public FrameworkSQLiteDatabase getWritableDatabase() {
        return wrap(helper.getWritableDatabase());
    }
}
