// Stand-in for ML Kit translate's event logger (renamed): builds event headers and hands events to its sink.
package app.background;

import mlevents.EventSink;
import modelkit.DownloadTimeTracker;
import optionals.OptionalValue;

public final class TranslateLogger {
    public String componentName;
    public OptionalValue fixedVersion;
    public DownloadTimeTracker downloadTimes;
    public EventSink sink;

    public String buildHeader(String bucketId, String version) {
        return componentName + ";bucket=" + bucketId + ";version=" + version;
    }
}
