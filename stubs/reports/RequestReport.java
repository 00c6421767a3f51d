// Stand-in for ML Kit logging's request report (renamed): app, language and library details of a request.
package reports;

import requests.FixedList;

public final class RequestReport {
    public String appId;
    public String appVersion;
    public FixedList languages;
    public Boolean enabled;
    public String bucketId;
    public String apiName;
    public String libraryVersion;
    public int schemaVersion;
    public int logMode;
}
