// Stand-in for ML Kit logging's translate event builder (renamed): event type and download event.
package mlevents;

import app.background.DownloadEvent;
import app.background.ModelEventType;

public final class TranslateEventBuilder {
    public ModelEventType eventType;
    public DownloadEvent downloadEvent;
}
