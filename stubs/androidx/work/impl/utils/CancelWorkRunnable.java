// Stand-in for androidx.work.impl.utils.CancelWorkRunnable (WorkManager): its cancel(workManagerImpl, workSpecId).
package androidx.work.impl.utils;

import androidx.work.impl.WorkManagerImpl;

public final class CancelWorkRunnable {
    public static void cancel(WorkManagerImpl workManager, String workSpecId) {
        workManager.cancelById(workSpecId);
    }
}
