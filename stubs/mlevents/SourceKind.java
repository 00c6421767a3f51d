// Stand-in for ML Kit logging's legacy model source enum (renamed).
package mlevents;

public enum SourceKind {
    CLOUD
}
