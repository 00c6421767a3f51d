// Stand-in for ML Kit logging's model download event builder (renamed): the event's fields.
package builders;

import app.background.DownloadErrorCode;
import app.background.DownloadStatus;

public final class InstanceContext {
    public DownloadErrorCode errorCode;
    public DownloadStatus status;
    public long fileSize;
    public Object options;
    public long durationMillis;

    public InstanceContext(int kind, boolean built) {
    }
}
