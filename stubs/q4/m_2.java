// Stand-in for ML Kit's worker-thread executor (MLTaskExecutor, renamed): runs its work on one background thread.
package q4;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public enum m_2 implements Executor {
    INSTANCE;

    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "mlkit-worker");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void execute(Runnable command) {
        this.worker.execute(command);
    }
}
