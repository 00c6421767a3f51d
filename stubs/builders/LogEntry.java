// Stand-in for ML Kit logging's request log entry (renamed): its metadata and the report it carries.
package builders;

import reports.RequestReport;

public final class LogEntry {
    public Object metadata;
    public RequestReport record;
}
