/*
 * Implements ExecutorService by casting itself to DelegatingExecutor and passing each call to its
 * delegate, so only a DelegatingExecutor subclass can use these methods without a
 * ClassCastException. The single method with logic of its own is close(), which shuts the delegate
 * down and blocks until it terminates.
 */
package app.background;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class ForwardingExecutorService implements ExecutorService, AutoCloseable {
    /**
     * Waits on the delegate, so close() below blocks on the wrapped executor's termination.
     */
    @Override
    public final boolean awaitTermination(long j, TimeUnit timeUnit) throws InterruptedException {
        return ((modelkit.DelegatingExecutor) this).delegate.awaitTermination(j, timeUnit);
    }

    /**
     * Follows the JDK's default ExecutorService close: skipped when this is the common pool,
     * otherwise shutdown() and then a wait until the delegate reports termination.
     */
    @Override
    public final void close() {
        ExecutorService commonPool = ForkJoinPool.commonPool();
        if (this == commonPool) {
            return;
        }
        boolean terminated = isTerminated();
        if (!terminated) {
            shutdown();
            boolean interrupted = false;
            // Waits in one-day steps and loops until terminated, so a timeout simply repeats the
            // wait.
            while (!terminated) {
                try {
                    terminated = awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                    // The first interrupt escalates to shutdownNow(); later interrupts are ignored
                    // and the wait goes on.
                    if (!interrupted) {
                        shutdownNow();
                        interrupted = true;
                    }
                }
            }
            // The swallowed interrupt is restored on the calling thread once termination is
            // reached.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public final List invokeAll(Collection collection) throws InterruptedException {
        return ((modelkit.DelegatingExecutor) this).delegate.invokeAll(collection);
    }

    @Override
    public final List invokeAll(Collection collection, long j, TimeUnit timeUnit) throws InterruptedException {
        return ((modelkit.DelegatingExecutor) this).delegate.invokeAll(collection, j, timeUnit);
    }

    @Override
    public final Object invokeAny(Collection collection) throws InterruptedException, ExecutionException {
        return ((modelkit.DelegatingExecutor) this).delegate.invokeAny(collection);
    }

    @Override
    public final Object invokeAny(Collection collection, long j, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return ((modelkit.DelegatingExecutor) this).delegate.invokeAny(collection, j, timeUnit);
    }

    @Override
    public final boolean isShutdown() {
        return ((modelkit.DelegatingExecutor) this).delegate.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return ((modelkit.DelegatingExecutor) this).delegate.isTerminated();
    }

    @Override
    public final void shutdown() {
        ((modelkit.DelegatingExecutor) this).delegate.shutdown();
    }

    @Override
    public final List shutdownNow() {
        return ((modelkit.DelegatingExecutor) this).delegate.shutdownNow();
    }

    @Override
    public final Future submit(Callable callable) {
        return ((modelkit.DelegatingExecutor) this).delegate.submit(callable);
    }

    @Override
    public final Future submit(Runnable runnable) {
        return ((modelkit.DelegatingExecutor) this).delegate.submit(runnable);
    }

    @Override
    public final Future submit(Runnable runnable, Object obj) {
        return ((modelkit.DelegatingExecutor) this).delegate.submit(runnable, obj);
    }

    /**
     * Shows the delegate's description, so logs display the wrapped executor.
     */
    @Override
    public final String toString() {
        return ((modelkit.DelegatingExecutor) this).delegate.toString();
    }
}
