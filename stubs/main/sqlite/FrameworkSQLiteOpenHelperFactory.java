// Stand-in for androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory, which the database
// builder creates; the generated database makes its FrameworkSQLiteOpenHelper itself.
package sqlite;

public class FrameworkSQLiteOpenHelperFactory {
}
