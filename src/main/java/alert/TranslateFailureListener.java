/*
 * Handles failure of a translation task by closing the translator and answering the Flutter result
 * with translation_unavailable. Both kind values take the same two steps.
 */
package alert;

import com.google.android.gms.tasks.OnFailureListener;
import com.obrilin.app.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import java.lang.ref.WeakReference;

public final class TranslateFailureListener implements OnFailureListener {
    public final int kind;
    public final MethodChannel.Result result;
    public final w4.b_2 translator;

    public TranslateFailureListener(w4.b_2 translatorWrapper, MethodChannel.Result methodResultCallback, int kind) {
        this.kind = kind;
        this.translator = translatorWrapper;
        this.result = methodResultCallback;
    }

    @Override
    public final void onFailure(final Exception exception) {
        if (this.kind != 0) {
            WeakReference reference = MainActivity.activeInstance;
            // The translator is closed before the error is sent. The error carries only a code and
            // message, with null details.
            this.translator.close();
            this.result.error("translation_unavailable", "Device translation is unavailable.", null);
            return;
        }
        WeakReference reference = MainActivity.activeInstance;
        this.translator.close();
        this.result.error("translation_unavailable", "Device translation is unavailable.", null);
    }
}
