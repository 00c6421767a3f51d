// Stand-in for androidx.work.impl.Scheduler (WorkManager, renamed).
package workscheduling;

public interface WorkScheduler {
    void cancel(String workSpecId);
}
