// Stand-in for androidx.work.PeriodicWorkRequest.Builder (WorkManager, renamed): a WorkRequestBuilder of kind 1.
package scheduling;

import work.WorkRequestBuilder;

public final class PeriodicRequestBuilder extends WorkRequestBuilder {
    public PeriodicRequestBuilder(Class workerClass, int kind) {
        super(workerClass, kind);
    }
}
