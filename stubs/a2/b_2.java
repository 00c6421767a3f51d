// Stand-in for CancelWorkRunnable.forName/forTag (WorkManager, R8-merged): kind 0 cancels the watchdog by name, kind 1 the evaluations by tag.
package a2;

import alert.DispatchTask2;
import app.tasks.TaskRunnable;

public final class b_2 implements Runnable {
    private final R1.r_2 workManager;
    private final int kind;

    public b_2(R1.r_2 workManager, int kind) {
        this.workManager = workManager;
        this.kind = kind;
    }

    @Override
    public void run() {
        // R8 inlined the name and the tag into the first commit's queries (DispatchTask2 kind 11, TaskRunnable kind 28).
        workManager.database.runInTransaction(kind == 0
                ? new DispatchTask2(11, workManager.database, workManager, "obrilin_fcm_route_watchdog_v1")
                : new TaskRunnable(28, workManager.database, workManager));
    }
}
