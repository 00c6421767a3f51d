// Stand-in for androidx.work's launchOperation (WorkManager, OperationKt): runs an operation on the executor.
package androidx.work;

import android.util.Log;

import java.util.concurrent.Executor;

public final class OperationKt {
    public static void launchOperation(Tracer tracer, String label, Executor executor, Runnable block) {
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
