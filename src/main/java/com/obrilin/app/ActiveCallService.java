/*
 * Runs a foreground service that keeps an ongoing call visible while the call is active. Each
 * start command either stops the service or builds a silent call-category notification and
 * promotes the service to the foreground with it. The service stops on the stop action, a blank
 * call id, a missing permission, or a refused foreground start. On API 26 and later the
 * notification channel is created before the notification is built. On API 29 and later the
 * foreground start also declares a service type chosen by the call kind.
 */
package com.obrilin.app;

import app.tasks.AudioCompat;

import notifications.NotificationBuilder;

import androidx.core.content.ContextCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.dexterous.flutterlocalnotifications.a_2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class ActiveCallService extends Service {
    public static final int NONE;

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent and an absent call_id extra both end up as the empty string, which the
        // next check treats as a request to stop.
        String callId;
        boolean isVideo;
        boolean missingAudio;
        if (intent != null) {
            callId = intent.getStringExtra("call_id");
        } else {
            callId = null;
        }
        if (callId == null) {
            callId = "";
        }

        // The stop action and a blank id both drop the foreground notification and end the
        // service; START_NOT_STICKY, returned on every path, keeps the system from recreating the
        // service after it is killed.
        if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "com.obrilin.app.STOP_ACTIVE_CALL") || StringsKt.isBlank(callId)) {
            stopForeground(1);
            stopSelf();
            return Service.START_NOT_STICKY;
        }

        if (Intrinsics.areEqual(intent != null ? intent.getStringExtra("kind") : null, "video")) {
            isVideo = true;
        } else {
            isVideo = false;
        }

        // Any result other than PERMISSION_GRANTED (0) means the microphone permission is missing;
        // every call needs it, and a video call also needs the camera permission checked just
        // below.
        if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != 0) {
            missingAudio = true;
        } else {
            missingAudio = false;
        }

        if (missingAudio || isVideo && ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0) {
            stopSelf();
            return Service.START_NOT_STICKY;
        }

        // Channels exist only from API 26, so older devices skip straight to building the
        // notification; the channel is set up again on every start.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            a_2.x();
            NotificationChannel notificationChannel = AudioCompat.createChannel(getString(R.string.active_call_channel_name));
            notificationChannel.setDescription(getString(R.string.active_call_channel_description));
            notificationChannel.setShowBadge(false);
            AudioCompat.applyAudioAttributes(notificationChannel);
            manager.createNotificationChannel(notificationChannel);
        }

        NotificationBuilder builder = new NotificationBuilder(this, "active_calls_v1");
        builder.notification.icon = 0x7f070075;

        builder.contentTitle = NotificationBuilder.limitLength(getString(R.string.active_call_notification_title));

        String message;
        if (isVideo) {
            message = getString(R.string.active_video_call_notification_message);
        } else {
            message = getString(R.string.active_call_notification_message);
        }

        builder.contentText = NotificationBuilder.limitLength(message);
        builder.category = "call";
        builder.setFlag(2, true);
        builder.setFlag(8, true);
        builder.silent = true;
        Notification notification = builder.build();
        Intrinsics.checkNotNullExpressionValue(notification, "build(...)");
        try {
            if (Build.VERSION.SDK_INT >= 29) {

                // Foreground service type: camera + microphone for video, microphone only otherwise
                if (isVideo) {
                    flags = 192;
                } else {
                    flags = 128;
                }

                // The notification id comes from the call id's hash, so repeated starts for the
                // same call reuse one id and replace that notification instead of adding another.
                startForeground(callId.hashCode(), notification, flags);
                return Service.START_NOT_STICKY;
            } else {
                startForeground(callId.hashCode(), notification);
                return Service.START_NOT_STICKY;
            }
        } catch (SecurityException e) {
            // If the platform refuses the foreground start with either exception, the service
            // stops itself instead of crashing, and still asks not to be restarted.
            stopSelf();
            return Service.START_NOT_STICKY;
        } catch (IllegalStateException e) {
            stopSelf();
            return Service.START_NOT_STICKY;
        }
    }

    /**
     * Returning null makes this a start-only service that clients cannot bind to.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    static {
        NONE = 0;
    }
}
