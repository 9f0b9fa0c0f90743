// Stand-in for androidx.room.SQLiteCopyOpenHelper (the open helper of a pre-packaged database)
// under the short name the database builder looks for: d = its configuration. This app makes none.
package b1;

public abstract class u implements f1.b_2 {
    public f_2 d;
}
