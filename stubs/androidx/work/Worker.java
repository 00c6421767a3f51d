// Stand-in for androidx.work.Worker (WorkManager): the stand-in WorkManager builds it with (Context, WorkerParameters) and calls doWork.
package androidx.work;

import android.content.Context;

public abstract class Worker extends ListenableWorker {
    public final Context mAppContext;
    public final WorkerParameters mWorkerParams;

    public Worker(Context context, WorkerParameters workerParams) {
        this.mAppContext = context;
        this.mWorkerParams = workerParams;
    }

    public abstract Result doWork();
}
