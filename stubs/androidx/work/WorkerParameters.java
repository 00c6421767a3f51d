// Stand-in for androidx.work.WorkerParameters (WorkManager): the input handed to a worker.
package androidx.work;

import work.Data;

public final class WorkerParameters {
    public final Data mInputData;

    public WorkerParameters(Data inputData) {
        this.mInputData = inputData;
    }
}
