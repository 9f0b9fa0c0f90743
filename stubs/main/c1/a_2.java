// Stand-in for androidx.room.migration.AutoMigrationSpec under the short name the database calls.
package c1;

public interface a_2 {
}
