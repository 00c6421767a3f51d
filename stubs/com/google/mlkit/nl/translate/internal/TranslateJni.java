// Stand-in for ML Kit's com.google.mlkit.nl.translate.internal.TranslateJni (native translator): marks a text with its language pair.
package com.google.mlkit.nl.translate.internal;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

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
    public Task<Object> d(Executor executor, Callable<?> callable, CancellationToken token) {
        TaskCompletionSource<Object> result = new TaskCompletionSource<>();
        executor.execute(() -> {
            this.c.set(true);
            try {
                result.setResult(callable.call());
            } catch (Exception e) {
                result.setException(e);
            }
        });
        return result.getTask();
    }

    /**
     * Returns the text tagged with its language pair (source "en", target "de" and "hi" give
     * "[en->de] hi") instead of translating it natively as ML Kit does.
     */
    public String translate(String text) {
        return "[" + this.source + "->" + this.target + "] " + text;
    }
}
