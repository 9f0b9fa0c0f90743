// Stand-in for androidx.room.migration.Migration under the short name the database calls.
package c1;

public abstract class b_2 {
}
