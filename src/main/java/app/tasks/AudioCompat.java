package app.tasks;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public abstract class AudioCompat {
    // API 33+: the app's own broadcasts only, so the receiver is registered as not exported.
    public static void registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    // The active-call channel: low importance, so the ongoing call notification stays quiet.
    public static NotificationChannel createChannel(String name) {
        return new NotificationChannel("active_calls_v1", name, NotificationManager.IMPORTANCE_LOW);
    }

    public static void applyAudioAttributes(NotificationChannel channel) {
        channel.setSound(null, null);
    }
}
