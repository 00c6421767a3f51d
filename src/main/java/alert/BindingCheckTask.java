/*
 * Reloads the stored binding and checks it against an expected digest. Only when they match does
 * it post through CallReceiptReporter.postNow with the given device id, token and binding. The
 * boolean outcome reaches the callback on the main thread through a CallbackTask of kind 0.
 */
package alert;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BindingCheckTask implements Runnable {
    public final Context context;
    public final String expectedDigest;
    public final String deviceId;
    public final String token;
    public final Binding binding;
    public final Function1 callback;

    public BindingCheckTask(Context context, String expectedDigest, String deviceId, String token,
                            Binding binding, Function1 callback) {
        this.context = context;
        this.expectedDigest = expectedDigest;
        this.deviceId = deviceId;
        this.token = token;
        this.binding = binding;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Binding stored = CallReceiptReporter.loadConfig(this.context);
        // With no stored config the compared digest is null, and it matches only when
        // expectedDigest is also null. Otherwise matches stays false and postNow is skipped.
        boolean matches = false;
        if (Intrinsics.areEqual(stored != null ? stored.computeDigest() : null, this.expectedDigest)) {
            // The callback receives whatever postNow returns, so a match followed by a failed post
            // still reports false.
            matches = CallReceiptReporter.postNow(this.deviceId, this.token, this.binding);
        }
        // The result is delivered on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        // Kind 0 makes CallbackTask pass matches to callback.invoke.
        handler.post(new CallbackTask(this.callback, matches, 0));
    }
}
