/*
 * A Play services task failure listener that closes a pending Flutter method call with an error.
 */
package J5;

import com.google.android.gms.tasks.OnFailureListener;
import io.flutter.plugin.common.MethodChannel;

/**
 * Answers the translate call with translation_unavailable when the language-model check fails.
 */
public final class TranslationUnavailableListener implements OnFailureListener {
    public final MethodChannel.Result result;

    public TranslationUnavailableListener(MethodChannel.Result result, int kind) {
        this.result = result;
    }

    @Override
    public final void onFailure(Exception exception) {
        // The exception is discarded; the caller gets only this fixed code and message, with no
        // details.
        this.result.error("translation_unavailable", "Device translation is unavailable.", null);
    }
}
