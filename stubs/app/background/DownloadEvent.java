// Stand-in for ML Kit logging's model download event (renamed): built from its event fields.
package app.background;

import builders.InstanceContext;

public final class DownloadEvent {
    public DownloadEvent(InstanceContext fields) {
    }
}
