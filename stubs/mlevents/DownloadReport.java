// Stand-in for ML Kit logging's legacy model download event (renamed): built from its event fields.
package mlevents;

import builders.InstanceContext;

public final class DownloadReport {
    public DownloadReport(InstanceContext fields) {
    }
}
