// Stand-in for androidx.work.ListenableWorker.Result.Failure (WorkManager).
package work;

public final class Failure extends Result {
}
