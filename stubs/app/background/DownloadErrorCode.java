// Stand-in for ML Kit logging's model download error code enum (renamed).
package app.background;

public enum DownloadErrorCode {
    NO_ERROR
}
