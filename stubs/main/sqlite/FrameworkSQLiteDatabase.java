// Stand-in for androidx.sqlite.db.framework.FrameworkSQLiteDatabase: a SupportSQLiteDatabase on
// android.database.sqlite.
package sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class FrameworkSQLiteDatabase implements SupportSQLiteDatabase {
    public final SQLiteDatabase delegate;

    public FrameworkSQLiteDatabase(SQLiteDatabase delegate) {
        this.delegate = delegate;
    }

    @Override
    public Cursor query(String sql) {
        return query(sql, null);
    }

    /**
     * Takes only String arguments and hands them to rawQuery, unlike the library's query(String,
     * Object[]), which binds values of any type.
     */
    public Cursor query(String sql, String[] bindArgs) {
        return delegate.rawQuery(sql, bindArgs);
    }

    @Override
    public SupportSQLiteStatement compileStatement(String sql) {
        return new SupportSQLiteStatement(delegate.compileStatement(sql));
    }

    @Override
    public void execSQL(String sql) {
        delegate.execSQL(sql);
    }

    @Override
    public boolean isWriteAheadLoggingEnabled() {
        return delegate.isWriteAheadLoggingEnabled();
    }

    @Override
    public void beginTransaction() {
        delegate.beginTransaction();
    }

    @Override
    public void beginTransactionNonExclusive() {
        delegate.beginTransactionNonExclusive();
    }

    @Override
    public void setTransactionSuccessful() {
        delegate.setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        delegate.endTransaction();
    }

    @Override
    public boolean inTransaction() {
        return delegate.inTransaction();
    }
}
