/*
 * Failure listener that owns the identifier and the pending Flutter result: when the task fails,
 * it closes the identifier and then answers the call with an error.
 */
package alert;

import com.google.android.gms.tasks.OnFailureListener;
import com.obrilin.app.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import java.lang.ref.WeakReference;

/**
 * Handles a failed language identification by closing the identifier and reporting
 * "translation_unavailable" with null details.
 */
public final class TranslateCompletionListener implements OnFailureListener {
    public final int kind;
    public final t4.b_2 identifier;
    public final MethodChannel.Result result;

    public TranslateCompletionListener(int kind, t4.b_2 identifier, MethodChannel.Result methodResultCallback) {
        this.kind = kind;
        this.identifier = identifier;
        this.result = methodResultCallback;
    }

    @Override
    public final void onFailure(final Exception exception) {
        WeakReference reference = MainActivity.activeInstance;
        this.identifier.close();
        // The exception is not passed on, so the caller sees only the fixed code and message.
        this.result.error("translation_unavailable", "Device translation is unavailable.", null);
    }
}
