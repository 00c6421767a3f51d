// Stand-in for androidx.room.migration.Migration (Room, renamed): a schema step from one version to another.
package db;

public abstract class SchemaMigration {
    public int startVersion;
    public int endVersion;
}
