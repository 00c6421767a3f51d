// Stand-in for androidx.work.impl.WorkerWrapper (WorkManager, renamed): the spec of the work it runs.
package R1;

import model.WorkSpec;

public final class F_2 {
    public WorkSpec a;
}
