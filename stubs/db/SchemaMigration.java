// Stand-in for androidx.room.migration.Migration (Room, renamed): a schema step from one version to another.
package db;

public abstract class SchemaMigration {
    public final int startVersion;
    public final int endVersion;

    public SchemaMigration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }
}
