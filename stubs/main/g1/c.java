// Stand-in for androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory under the short name
// the database builder creates; the generated database makes its g1.b_2 helper itself.
package g1;

public class c {
}
