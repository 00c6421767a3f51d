// Stand-in for ML Kit common's model download outcome (renamed): model type, error code, status, size and completion.
package mlevents;

import app.background.DownloadErrorCode;
import app.background.DownloadStatus;
import modelkit.ModelType;

public final class DownloadOutcome {
    public ModelType modelType;
    public DownloadErrorCode errorCode;
    public DownloadStatus status;
    public long fileSize;
    public boolean completed;
}
