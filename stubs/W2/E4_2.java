// Stand-in for androidx.work's launchOperation under its short name: it is app.background.OperationLauncher.launch.
package W2;

import java.util.concurrent.Executor;

import app.background.OperationLauncher;
import scheduling.WorkTracer;

public final class E4_2 {
    public static void a(WorkTracer tracer, String label, Executor executor, Runnable block) {
        OperationLauncher.launch(tracer, label, executor, block);
    }
}
