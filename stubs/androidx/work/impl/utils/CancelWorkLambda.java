// Stand-in for the operation bodies of CancelWorkRunnable.forName and forTag (WorkManager, R8-merged lambda): kind 0 cancels the watchdog by name, kind 1 the evaluations by tag.
package androidx.work.impl.utils;

import alert.DispatchTask2;
import androidx.work.impl.WorkManagerImpl;
import app.tasks.TaskRunnable;

public final class CancelWorkLambda implements Runnable {
    private final WorkManagerImpl workManager;
    private final int kind;

    public CancelWorkLambda(WorkManagerImpl workManager, int kind) {
        this.workManager = workManager;
        this.kind = kind;
    }

    @Override
    public void run() {
        // R8 inlined the name and the tag into the queries (DispatchTask2 kind 11, TaskRunnable kind 28).
        workManager.getWorkDatabase().runInTransaction(kind == 0
                ? new DispatchTask2(11, workManager.getWorkDatabase(), workManager, "obrilin_fcm_route_watchdog_v1")
                : new TaskRunnable(28, workManager.getWorkDatabase(), workManager));
    }
}
