// Stand-in for androidx.work.WorkRequest.Builder (WorkManager, renamed): kind 0 builds one-time work, kind 1 periodic work.
package work;

import java.util.LinkedHashSet;

import androidx.work.impl.model.WorkSpec;

import scheduling.PeriodicRequest;

public class WorkRequestBuilder {
    public final int kind;
    public final WorkSpec workSpec;
    public final LinkedHashSet<String> tags = new LinkedHashSet<>();

    public WorkRequestBuilder(Class workerClass, int kind) {
        this.kind = kind;
        this.workSpec = new WorkSpec(workerClass.getName());
        // WorkManager tags every request with its worker's class name.
        this.tags.add(workerClass.getName());
    }

    public Object build() {
        return kind == 1 ? new PeriodicRequest(workSpec, tags) : new WorkRequest(workSpec, tags);
    }
}
