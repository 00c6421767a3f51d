// Stand-in for ML Kit logging's model download status enum (renamed).
package app.background;

public enum DownloadStatus {
    SUCCEEDED
}
