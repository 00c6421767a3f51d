// Stand-in for androidx.work.ListenableWorker.Result.Success (WorkManager).
package work;

public final class Success extends Result {
}
