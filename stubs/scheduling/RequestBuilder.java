// Stand-in for androidx.work.WorkRequest.Builder under another name: work.WorkRequestBuilder, its spec also read as spec.
package scheduling;

import shared.WorkSpecRecord;
import work.WorkRequestBuilder;

public class RequestBuilder extends WorkRequestBuilder {
    public final WorkSpecRecord spec = workSpec;

    public RequestBuilder(Class workerClass, int kind) {
        super(workerClass, kind);
    }
}
