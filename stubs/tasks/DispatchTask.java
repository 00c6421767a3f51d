// Stand-in for WorkManager's enqueueUniquelyNamedPeriodic operation (R8-merged lambda, kind 3): enqueues the watchdog under its unique name, policy UPDATE.
package tasks;

import work.WorkRequest;
import androidx.work.impl.WorkManagerImpl;

public final class DispatchTask implements Runnable {
    private final int kind;
    private final Object target;
    private final Object argument;

    public DispatchTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        // Only kind 3 is built; R8 inlined the unique name into it.
        if (kind == 3) {
            ((WorkManagerImpl) target).enqueueUniquePeriodic("obrilin_fcm_route_watchdog_v1", (WorkRequest) argument);
        }
    }
}
