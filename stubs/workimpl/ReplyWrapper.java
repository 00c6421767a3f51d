// Stand-in for androidx.work.impl.WorkContinuationImpl (WorkManager, renamed): enqueues unique work; policy 1 is KEEP, 0 REPLACE.
package workimpl;

import java.util.List;

import app.background.OperationLauncher;
import workruntime.WorkCancelRequest;

public final class ReplyWrapper {
    private final WorkCancelRequest manager;
    private final String name;
    private final int policy;
    private final List work;

    public ReplyWrapper(WorkCancelRequest manager, String name, int policy, List work, int unused) {
        this.manager = manager;
        this.name = name;
        this.policy = policy;
        this.work = work;
    }

    public void enqueue() {
        OperationLauncher.launch(manager.configuration.tracer, "EnqueueRunnable_" + name,
                manager.taskExecutor.serialExecutor, () -> manager.enqueueUnique(name, policy == 1, work));
    }
}
