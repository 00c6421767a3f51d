// Stand-in for ML Kit logging's legacy model download event (renamed): built from its event fields.
package mlevents;

import builders.InstanceContext;

public final class DownloadReport {
    public final InstanceContext fields;

    public DownloadReport(InstanceContext fields) {
        this.fields = fields;
    }
}
