// Stand-in for ML Kit translate's legacy event logger (renamed): builds event headers and hands events to its sink.
package mlevents;

import modelkit.DownloadTimeTracker;
import optionals.OptionalValue;

public class LegacyTranslateLogger {
    public String componentName;
    public OptionalValue fixedVersion;
    public DownloadTimeTracker downloadTimes;
    public EventSink sink;

    public String buildHeader(String bucketId, String version) {
        return componentName + ";bucket=" + bucketId + ";version=" + version;
    }
}
