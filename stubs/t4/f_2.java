// Stand-in for ML Kit's language identification model resource (renamed): runs identifications on the executor given.
package t4;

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
    public g3.o d(Executor executor, Callable<?> callable, P2.a_2 token) {
        g3.i_2<Object> source = new g3.i_2<>();
        executor.execute(() -> {
            this.c.set(true);
            try {
                source.b(callable.call());
            } catch (Exception e) {
                source.c(e);
            }
        });
        return source.a;
    }
}
