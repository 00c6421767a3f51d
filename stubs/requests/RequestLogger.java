// Stand-in for ML Kit logging's request logger (renamed): app details, cached language tags and its sink.
package requests;

import mlevents.EventSink;
import optionals.OptionalValue;

public final class RequestLogger {
    public static FixedList cachedLanguages;
    public String appId;
    public String appVersion;
    public OptionalValue fixedVersion;
    public VersionSource versionSource;
    public int logMode;
    public EventSink sink;
}
