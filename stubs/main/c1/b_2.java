// Stand-in for androidx.room.migration.Migration under the short name the database calls: the
// versions it migrates from and to.
package c1;

public abstract class b_2 {
    public final int startVersion;
    public final int endVersion;

    public b_2(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }
}
