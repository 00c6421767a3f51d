// Stand-in for androidx.work.impl.utils.SerialExecutorImpl (WorkManager): runs tasks one at a time on the main looper.
package androidx.work.impl.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class SerialExecutorImpl implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable task) {
        handler.post(task);
    }
}
