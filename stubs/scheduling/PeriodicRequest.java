// Stand-in for androidx.work.PeriodicWorkRequest (WorkManager, renamed).
package scheduling;

import java.util.Set;

import androidx.work.impl.model.WorkSpec;
import work.WorkRequest;

public final class PeriodicRequest extends WorkRequest {
    public PeriodicRequest(WorkSpec workSpec, Set<String> tags) {
        super(workSpec, tags);
    }
}
