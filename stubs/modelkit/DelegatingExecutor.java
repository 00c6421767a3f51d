// Stand-in for ML Kit common's executor wrapper (renamed): forwards everything to its delegate ExecutorService.
package modelkit;

import java.util.concurrent.ExecutorService;

import app.background.ForwardingExecutorService;

public final class DelegatingExecutor extends ForwardingExecutorService {
    public ExecutorService delegate;

    @Override
    public void execute(Runnable command) {
        delegate.execute(command);
    }
}
