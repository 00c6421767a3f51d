// Stand-in for ML Kit common's model download time tracker (renamed): start and end times per model, 0 when none.
package modelkit;

import java.util.HashMap;
import java.util.Map;

import models.DownloadableModel;

public final class DownloadTimeTracker {
    private final Map<DownloadableModel, Long> startTimes = new HashMap<>();
    private final Map<DownloadableModel, Long> endTimes = new HashMap<>();

    public synchronized long getStartTime(DownloadableModel model) {
        return startTimes.getOrDefault(model, 0L);
    }

    public synchronized long getEndTime(DownloadableModel model) {
        return endTimes.getOrDefault(model, 0L);
    }

    public synchronized void setEndTime(DownloadableModel model, long time) {
        endTimes.put(model, time);
    }
}
