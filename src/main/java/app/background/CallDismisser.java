package app.background;

import android.content.Context;
import android.content.Intent;

/**
 * Closes the full-screen call screen for a call: the screen listens for this broadcast, and one
 * without call_id closes any call screen.
 */
public abstract class CallDismisser {
    public static void dismiss(Context context, String callId) {
        Intent intent = new Intent("com.obrilin.app.DISMISS_INCOMING_CALL_ACTIVITY");
        intent.setPackage(context.getPackageName());
        if (callId != null) {
            intent.putExtra("call_id", callId);
        }
        context.sendBroadcast(intent);
    }
}
