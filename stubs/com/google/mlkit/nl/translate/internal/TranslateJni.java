// Stand-in for ML Kit's com.google.mlkit.nl.translate.internal.TranslateJni (native translator): marks a text with its language pair.
package com.google.mlkit.nl.translate.internal;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class TranslateJni {
    /** Open translators using the model. */
    public final AtomicInteger b = new AtomicInteger();
    /** Whether the model is loaded. */
    public final AtomicBoolean c = new AtomicBoolean();
    private final String source;
    private final String target;

    public TranslateJni(String source, String target) {
        this.source = source;
        this.target = target;
    }

    /** callAfterLoad */
    public g3.o d(Executor executor, Callable<?> callable, P2.a_2 token) {
        g3.i_2<Object> result = new g3.i_2<>();
        executor.execute(() -> {
            this.c.set(true);
            try {
                result.b(callable.call());
            } catch (Exception e) {
                result.c(e);
            }
        });
        return result.a;
    }

    public String translate(String text) {
        return "[" + this.source + "->" + this.target + "] " + text;
    }
}
