// Stand-in for androidx.work.WorkRequest (WorkManager): a built request, its spec and tags.
package work;

import java.util.Set;

import androidx.work.impl.model.WorkSpec;

public class WorkRequest {
    public final WorkSpec workSpec;
    public final Set<String> tags;

    public WorkRequest(WorkSpec workSpec, Set<String> tags) {
        this.workSpec = workSpec;
        this.tags = tags;
    }
}
