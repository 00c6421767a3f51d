// Stand-in for androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor (WorkManager): its serial executor.
package androidx.work.impl.utils.taskexecutor;

import androidx.work.impl.utils.SerialExecutorImpl;

public final class WorkManagerTaskExecutor {
    /**
     * This one posts to the main looper, unlike WorkManager's background serial executor.
     */
    private final SerialExecutorImpl serialTaskExecutor = new SerialExecutorImpl();

    public SerialExecutorImpl getSerialTaskExecutor() {
        return serialTaskExecutor;
    }
}
