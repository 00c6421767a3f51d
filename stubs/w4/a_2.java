// Stand-in for ML Kit's TranslatorImpl.Factory (renamed): the model manager, native translator factory, loggers and executors of the translators.
package w4;

import com.google.mlkit.nl.translate.internal.TranslateJni;

public final class a_2 {
    public final T3.a_2 a;
    public final Jni b = new Jni();
    public final q_2 c = new q_2();
    public final e d = new e();
    public final q4.d_2 e;
    public final p_2 f = new p_2();
    public final q4.b_2 g = new q4.b_2();

    public a_2(T3.a_2 a, q4.d_2 e) {
        this.a = a;
        this.e = e;
    }

    /** The native translator factory. */
    public static final class Jni {
        public TranslateJni d(v4.d_2 options) {
            return new TranslateJni(options.source, options.target);
        }
    }
}
