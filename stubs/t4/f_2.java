// Stand-in for ML Kit's language identification model resource (renamed): runs identifications on the executor given.
package t4;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class f_2 {
    /** Open identifiers using the model. */
    public final AtomicInteger b = new AtomicInteger();
    /** Whether the model is loaded. */
    public final AtomicBoolean c = new AtomicBoolean();
    public s4.a_2 e;

    /** callAfterLoad */
    public Task<Object> d(Executor executor, Callable<?> callable, CancellationToken token) {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        executor.execute(() -> {
            this.c.set(true);
            try {
                source.setResult(callable.call());
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }
}
