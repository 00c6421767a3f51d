// Stand-in for androidx.work.impl.WorkerWrapper (WorkManager): the spec of the work it runs.
package androidx.work.impl;

import androidx.work.impl.model.WorkSpec;

public final class WorkerWrapper {
    public WorkSpec workSpec;
}
