// Stand-in for androidx.room.migration.AutoMigrationSpec.
package room;

public interface AutoMigrationSpec {
}
