// Stand-in for ML Kit logging's legacy event builder (renamed): event kind, metadata and download event.
package eventbuild;

import mlevents.DownloadReport;
import mlevents.EventKind;

public final class LegacyEventBuilder {
    public EventKind eventKind;
    public Object metadata;
    public DownloadReport downloadEvent;
}
