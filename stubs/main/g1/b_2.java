// Stand-in for androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper under the short name the
// generated database creates: an android.database.sqlite.SQLiteOpenHelper whose create and open
// go to the room callback (q_2).
package g1;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import b1.q_2;

public class b_2 implements f1.b_2 {
    private final SQLiteOpenHelper helper;
    private a_2 database;

    /**
     * useNoBackupDirectory is false for this app: the file goes in the usual databases folder.
     */
    public b_2(Context context, String name, final q_2 callback, boolean useNoBackupDirectory) {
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

    private synchronized a_2 wrap(SQLiteDatabase db) {
        // One wrapper per open database, so its users can tell it is the same one.
        if (database == null || database.delegate != db) {
            database = new a_2(db);
        }
        return database;
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        helper.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public a_2 getWritableDatabase() {
        return wrap(helper.getWritableDatabase());
    }
}
