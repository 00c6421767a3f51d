// Stand-in for androidx.work.OneTimeWorkRequest.Builder (WorkManager, renamed): work.WorkRequestBuilder of kind 0.
package work;

public final class OneTimeWorkRequestBuilder extends WorkRequestBuilder {
    public OneTimeWorkRequestBuilder(Class workerClass, int kind) {
        super(workerClass, kind);
    }
}
