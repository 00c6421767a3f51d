// Stand-in for androidx.work.impl.WorkManagerImpl as TaskRunnable casts it: the WorkManager (workruntime.WorkCancelRequest) is one.
package work;

public interface WorkScheduler {
}
