// Stand-in for androidx.sqlite.db.SupportSQLiteStatement with its framework implementation
// (FrameworkSQLiteStatement): an android.database.sqlite.SQLiteStatement. Note that bindString and
// bindDouble take the value first, as the adapters call them.
package sqlite;

import android.database.sqlite.SQLiteStatement;

public final class SupportSQLiteStatement {
    private final SQLiteStatement delegate;

    public SupportSQLiteStatement(SQLiteStatement delegate) {
        this.delegate = delegate;
    }

    public void bindLong(int index, long value) {
        delegate.bindLong(index, value);
    }

    public void bindNull(int index) {
        delegate.bindNull(index);
    }

    public void bindString(String value, int index) {
        delegate.bindString(index, value);
    }

    public void bindDouble(double value, int index) {
        delegate.bindDouble(index, value);
    }

    public long executeInsert() {
        return delegate.executeInsert();
    }

    public int executeUpdateDelete() {
        return delegate.executeUpdateDelete();
    }
}
