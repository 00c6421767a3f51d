// Stand-in for androidx.work.WorkerParameters (WorkManager): the input handed to a worker, and its RuntimeExtras type.
package androidx.work;

public final class WorkerParameters {
    public static class RuntimeExtras {
    }

    public final Data mInputData;

    public WorkerParameters(Data inputData) {
        this.mInputData = inputData;
    }
}
