// Stand-in for ML Kit's TranslatorImpl (renamed): a translator of one language pair, until closed.
package w4;

import com.google.mlkit.nl.translate.internal.TranslateJni;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class b_2 {
    public final v4.d_2 options;
    public final T3.a_2 models;
    public final AtomicReference<TranslateJni> r;
    public final Z1.r_2 s;
    public final Executor t;
    /** Completes when the translator is created. */
    public final g3.o u;
    public final p4.b_2 v = new p4.b_2();
    public J6.l_2 w;

    public b_2(v4.d_2 options, T3.a_2 models, TranslateJni translateJni, Z1.r_2 logger, Executor executor, p_2 taskQueue) {
        this.options = options;
        this.models = models;
        this.r = new AtomicReference<>(translateJni);
        this.s = logger;
        this.t = executor;
        g3.i_2<Void> created = new g3.i_2<>();
        created.b(null);
        this.u = created.a;
    }

    public void close() {
        TranslateJni translateJni = this.r.getAndSet(null);
        if (translateJni != null) {
            translateJni.b.decrementAndGet();
        }
    }
}
