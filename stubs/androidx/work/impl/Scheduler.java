// Stand-in for androidx.work.impl.Scheduler (WorkManager).
package androidx.work.impl;

public interface Scheduler {
    void cancel(String workSpecId);
}
