// Stand-in for androidx.work.ListenableWorker.Result (WorkManager): what doWork returns.
package work;

public abstract class Result {
}
