// Stand-in for androidx.work.impl.utils.CancelWorkRunnable's cancel(workManagerImpl, id) (WorkManager, renamed).
package cancel;

import work.WorkScheduler;
import workruntime.WorkCancelRequest;

public final class CancelHelper {
    public static void cancel(WorkScheduler workManager, String workSpecId) {
        ((WorkCancelRequest) workManager).cancelById(workSpecId);
    }
}
