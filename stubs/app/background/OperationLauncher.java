// Stand-in for androidx.work's launchOperation (WorkManager, outside the library under this name): runs an operation on the executor.
package app.background;

import android.util.Log;

import java.util.concurrent.Executor;

import scheduling.WorkTracer;

public final class OperationLauncher {
    public static void launch(WorkTracer tracer, String label, Executor executor, Runnable block) {
        executor.execute(() -> {
            try {
                block.run();
            } catch (RuntimeException e) {
                // A failed operation is reported, not thrown at the executor.
                Log.e("WM-Operation", label + " failed", e);
            }
        });
    }
}
