// Stand-in for ML Kit logging's legacy event kind enum (renamed).
package mlevents;

public enum EventKind {
    MODEL_DOWNLOAD
}
