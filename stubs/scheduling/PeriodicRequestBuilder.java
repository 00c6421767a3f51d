// Stand-in for androidx.work.PeriodicWorkRequest.Builder (WorkManager, renamed): a RequestBuilder of kind 1.
package scheduling;

public final class PeriodicRequestBuilder extends RequestBuilder {
    public PeriodicRequestBuilder(Class workerClass, int kind) {
        super(workerClass, kind);
    }
}
