// Stand-in for ML Kit's LanguageIdentifierImpl (renamed): holds the model until closed.
package t4;

import com.google.android.gms.tasks.CancellationTokenSource;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class b_2 {
    public final AtomicReference<f_2> s;
    public final CancellationTokenSource t = new CancellationTokenSource();
    public final s4.a_2 u;

    public b_2(f_2 state, Y2.b4_2 logger, Executor executor) {
        this.s = new AtomicReference<>(state);
        this.u = state.e;
    }

    /** The confidence threshold, for the event log. */
    public static Object r() {
        return 0.5f;
    }

    public void close() {
        f_2 state = this.s.getAndSet(null);
        if (state != null) {
            state.b.decrementAndGet();
        }
    }
}
