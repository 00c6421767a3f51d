// Stand-in for ML Kit's TranslatorImpl (renamed): a translator of one language pair, until closed.
package w4;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.nl.translate.internal.TranslateJni;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Ignores the task queue it is given, which ML Kit's translator uses to order its work, and its
 * creation task is already complete when construction returns.
 */
public final class b_2 {
    public final v4.d_2 options;
    public final T3.a_2 models;
    public final AtomicReference<TranslateJni> r;
    public final Z1.r_2 s;
    public final Executor t;
    /** Completes when the translator is created. */
    public final Task<Void> u;
    public final CancellationTokenSource v = new CancellationTokenSource();
    public J6.l_2 w;

    public b_2(v4.d_2 options, T3.a_2 models, TranslateJni translateJni, Z1.r_2 logger, Executor executor, p_2 taskQueue) {
        this.options = options;
        this.models = models;
        this.r = new AtomicReference<>(translateJni);
        this.s = logger;
        this.t = executor;
        TaskCompletionSource<Void> created = new TaskCompletionSource<>();
        created.setResult(null);
        this.u = created.getTask();
    }

    public void close() {
        TranslateJni translateJni = this.r.getAndSet(null);
        if (translateJni != null) {
            translateJni.b.decrementAndGet();
        }
    }
}
