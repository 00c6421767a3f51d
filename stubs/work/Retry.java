// Stand-in for androidx.work.ListenableWorker.Result.Retry (WorkManager).
package work;

public final class Retry extends Result {
}
