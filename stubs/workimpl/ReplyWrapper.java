// Stand-in for androidx.work.impl.WorkContinuationImpl (WorkManager, renamed): enqueues unique work; policy 1 is KEEP, 0 REPLACE.
package workimpl;

import java.util.List;

import androidx.work.OperationKt;
import androidx.work.impl.WorkManagerImpl;

/**
 * Hands on only whether policy is 1, so append policies 2 and 3 pass as 0 does.
 */
public final class ReplyWrapper {
    private final WorkManagerImpl manager;
    private final String name;
    private final int policy;
    private final List work;

    public ReplyWrapper(WorkManagerImpl manager, String name, int policy, List work, int unused) {
        this.manager = manager;
        this.name = name;
        this.policy = policy;
        this.work = work;
    }

    public void enqueue() {
        OperationKt.launchOperation(manager.getConfiguration().getTracer(), "EnqueueRunnable_" + name,
                manager.getWorkTaskExecutor().getSerialTaskExecutor(), () -> manager.enqueueUnique(name, policy == 1, work));
    }
}
