/*
 * Runs once a translator is ready. In prepare-only mode it closes the translator and answers null.
 * Otherwise it submits the text on the translator's native handle. It attaches three listeners to
 * that task: completion goes to w4.h, success to ActionResultHandler on the main thread, and
 * failure to TranslateFailureListener.
 */
package alert;

import android.os.SystemClock;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.mlkit.nl.translate.internal.TranslateJni;
import com.obrilin.app.MainActivity;

import io.flutter.plugin.common.MethodChannel;
import core.UnitValue;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;

public final class TranslateStartCallback implements Function1 {
    public final String text;
    public final boolean prepareOnly;
    public final MethodChannel.Result result;
    public final w4.b_2 translator;

    public TranslateStartCallback(final boolean prepareOnly, final w4.b_2 translator, final MethodChannel.Result methodResultCallback, final String text) {
        this.prepareOnly = prepareOnly;
        this.translator = translator;
        this.result = methodResultCallback;
        this.text = text;
    }

    @Override
    public final Object invoke(final Object o1) {
        final Void obj = (Void) o1;
        WeakReference reference = MainActivity.activeInstance;

        // After success(null), the prepare-only path does not use the translator again.
        if (this.prepareOnly) {
            this.translator.close();
            this.result.success(null);
            return UnitValue.INSTANCE;
        }
        final TranslateJni translateJni = (TranslateJni) this.translator.r.get();
        // Throws IllegalStateException once the native handle is gone.
        Preconditions.checkState(translateJni != null, "Translator has been closed");
        // The start time and notStarted are captured before the task is submitted, so the
        // completion listener gets values from before the work ran.
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        final boolean notStarted = !((AtomicBoolean) translateJni.c).get();
        final String text = this.text;
        final E5.c_2 request = new E5.c_2(translateJni, text);
        final Task task = translateJni.d(this.translator.t, request, this.translator.v.getToken());
        task.addOnCompleteListener(new w4.h(this.translator, text, notStarted, elapsedRealtime));
        final ActionResultHandler successHandler = new ActionResultHandler(2, this.translator, this.result);
        final J0.a_2 listener = new J0.a_2(4, successHandler);
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
        // On failure, the translator is closed and translation_unavailable is sent.
        task.addOnFailureListener(new TranslateFailureListener(this.translator, this.result, 1));
        return UnitValue.INSTANCE;
    }
}
