/*
 * Runs an incoming-call foreground service that shows at most one call notification at a time,
 * starts the ringing through AlertPlayer, and tears everything down when the call is rejected,
 * stopped, suppressed or timed out. onStartCommand dispatches on three intent actions: show,
 * reject and stop. The shared state is currentCallId. A show request sets it, endCall clears it,
 * and both the duplicate-show check and the stop-request check compare against it. A Runnable is
 * posted on the main-thread handler 45000 ms after each shown call and is removed by endCall and
 * onDestroy. The static runningService points at the live instance between onCreate and onDestroy.
 */
package com.obrilin.app;

import callbacks.CallbackPoster;

import alert.CallNotifications;
import alert.AlertPlayer;
import alert.IncomingCallRegistry;
import alert.DispatchTask2;
import alert.Binding;
import alert.CallReceiptReporter;

import app.background.CallDismisser;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import androidx.core.app.NotificationManagerCompat;
import t.B_2;
import t.f_2;
import t.i_2;

public final class IncomingCallService extends Service {
    /**
     * The reference is weak, so the static holder does not keep a destroyed service reachable.
     * onCreate replaces it, and onDestroy clears it only if it still points at that instance.
     */
    public static WeakReference<IncomingCallService> runningService = new WeakReference<>(null);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public String currentCallId;
    public boolean isForeground;
    /**
     * Posted on mainHandler 45000 ms after each newly shown call. Before each new post the
     * previous copy is removed, so at most one copy is ever pending.
     */
    public final CallbackPoster timeoutTask = new CallbackPoster(8, this);

    /**
     * Tears down the current call and stops the service. The old currentCallId is read first, so
     * the notification can be cancelled and the call dismissed under the id it was shown with.
     * markCallCancelled and endCalls receive that old id, and the id may be null when no call was
     * showing. Passing true for alreadyHungUp skips only IncomingCallRegistry.endCalls. Every call
     * site in this class passes false.
     */
    public final void endCall(boolean alreadyHungUp) {
        this.mainHandler.removeCallbacks(this.timeoutTask);
        AlertPlayer.instance.stop();
        String callId = this.currentCallId;
        if (callId != null) {
            // The id is callId.hashCode(), which is the same id that the show path passes to
            // startForeground. This makes the cancel remove the call notification.
            NotificationManagerCompat.from(this).cancel(null, callId.hashCode());
            CallDismisser.dismiss(this, callId);
        }
        this.currentCallId = null;
        CallNotifications.callHandler.markCallCancelled(this, callId);
        if (!alreadyHungUp) {
            IncomingCallRegistry.endCalls(this, callId);
        }
        // Leaves the foreground state even when only the placeholder notification was posted.
        // isForeground is reset so the next show request posts a placeholder again.
        this.stopForeground(1);
        this.isForeground = false;
        this.stopSelf();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        runningService = new WeakReference<>(this);
    }

    @Override
    public final void onDestroy() {
        // Repeats endCall's stop steps in case the service dies without endCall. It does not
        // cancel the call notification or clear currentCallId.
        this.mainHandler.removeCallbacks(this.timeoutTask);
        AlertPlayer.instance.stop();
        this.isForeground = false;
        // A newer instance may already have replaced runningService. Clearing it unconditionally
        // would drop that newer reference.
        if (runningService.get() == this) {
            runningService.clear();
        }
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        CallNotifications callNotifications = CallNotifications.defaultInstance;
        // Fires only for the show action and only while not yet in the foreground. A second show
        // request for a running call reuses the existing foreground state. The placeholder uses
        // fixed id 19800, and the real call notification uses callId.hashCode().
        if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "com.obrilin.app.SHOW_INCOMING_CALL") && !this.isForeground) {
            // Placeholder notification so the service is in the foreground before any early return.
            CallNotifications.createIncomingCallChannel(this);
            f_2 builder = new f_2(this, "incoming_calls_v3");
            builder.H.icon = R.drawable.ic_notification;
            builder.e = f_2.b(this.getString(R.string.call_default_title));
            builder.f = f_2.b(this.getString(R.string.call_audio_body));
            builder.x = "call";
            builder.k = -2;
            builder.c(2, true);
            builder.c(8, true);
            Notification notification = builder.a();
            this.startForeground(19800, notification);
            this.isForeground = true;
        }
        // Dispatch first compares hash codes and then checks equals, so an unknown action, or a
        // hash match with different text, falls through and returns 2 without side effects. Every
        // path in this method returns the same value, 2.
        String action = intent != null ? intent.getAction() : null;
        if (action != null) {
            switch (action.hashCode()) {
                default: {
                    return 2;
                }
                case 1154914232: {
                    if (!action.equals("com.obrilin.app.REJECT_INCOMING_CALL")) return 2;
                    callNotifications.rejectCall(this, CallNotifications.extractIntentExtras(intent));
                    // If a call is still showing after the reject is forwarded, the service keeps
                    // running so that call's notification and ringing stay up.
                    if (this.currentCallId == null) {
                        this.stopSelf();
                        return 2;
                    }
                    return 2;
                }
                case 494678742: {
                    if (!action.equals("com.obrilin.app.SHOW_INCOMING_CALL")) return 2;
                    // With notifications disabled, the call is ended at once. endCall also drops
                    // the placeholder foreground state that was posted above.
                    if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                        this.endCall(false);
                        return 2;
                    }
                    String callId = intent.getStringExtra("call_id");
                    if (callId == null) {
                        this.endCall(false);
                        return 2;
                    }
                    Map<String, String> map = CallNotifications.extractIntentExtras(intent);
                    // The call is registered as pending before the show decision, so a suppressed
                    // call is still registered.
                    CallNotifications.callHandler.registerPendingCall(this, callId);
                    if (!CallNotifications.shouldShowIncomingCall(this, map)) {
                        // A suppressed call must not tear down a call that is already showing.
                        // Only when nothing is showing does the service end itself.
                        if (this.currentCallId != null) return 2;
                        this.endCall(false);
                        return 2;
                    }
                    // A repeated show for the call already on screen is ignored, and its timeout
                    // is not restarted.
                    if (callId.equals(this.currentCallId)) {
                        return 2;
                    }
                    // A different call replaces the current one. The old notification is cancelled
                    // and dismissed, but endCall is not run, so the service and ringing continue
                    // for the new call.
                    String previousCallId = this.currentCallId;
                    if (previousCallId != null) {
                        NotificationManagerCompat.from(this).cancel(null, previousCallId.hashCode());
                        CallDismisser.dismiss(this, previousCallId);
                    }
                    this.currentCallId = callId;
                    CallNotifications.createIncomingCallChannel(this);
                    String notificationKey = map.get("call_id");
                    // The fallback is the current time, used when the extras map has no call_id.
                    // It only seeds the reject and answer request codes.
                    if (notificationKey == null) {
                        notificationKey = String.valueOf(System.currentTimeMillis());
                    }
                    Intent openIntent = new Intent(this, MainActivity.class);
                    openIntent.setFlags(0x34000000);
                    openIntent.setData(CallNotifications.buildCallUri("incomingCall", map));
                    openIntent.putExtra("im_push_event", "incomingCall");
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        openIntent.putExtra(entry.getKey(), entry.getValue());
                    }
                    String requestKey = map.get("call_id");
                    // Request codes keep the three PendingIntents for one call apart. If the
                    // call_id hash is h, the content intent uses h, reject uses h + 1 and answer
                    // uses h + 2. Integer addition wraps on overflow.
                    PendingIntent contentIntent = PendingIntent.getActivity(this, (requestKey == null ? "call" : requestKey).hashCode(), openIntent, 201326592);
                    PendingIntent fullScreenIntent = CallNotifications.buildFullScreenIntent(this, map);
                    int rejectRequestCode = notificationKey.hashCode() + 1;
                    // The reject action is routed back into this service, where the REJECT branch
                    // above handles it.
                    Intent rejectIntent = new Intent(this, IncomingCallService.class);
                    rejectIntent.setAction("com.obrilin.app.REJECT_INCOMING_CALL");
                    rejectIntent.setData(CallNotifications.buildCallUri("reject", map));
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        rejectIntent.putExtra(entry.getKey(), entry.getValue());
                    }
                    PendingIntent declineIntent = PendingIntent.getService(this, rejectRequestCode, rejectIntent, 201326592);
                    PendingIntent answerIntent = PendingIntent.getActivity(this, notificationKey.hashCode() + 2, CallNotifications.buildAnswerIntent(this, map), 201326592);
                    String callerName = map.get("title");
                    // A missing or blank title becomes the default string, so the empty-name check
                    // below throws only if that resource string is empty.
                    if (callerName == null) {
                        callerName = "";
                    }
                    if (StringsKt.isBlank(callerName)) {
                        callerName = this.getString(R.string.call_default_title);
                    }
                    B_2 caller = new B_2();
                    caller.a = callerName;
                    caller.b = null;
                    caller.c = null;
                    caller.d = null;
                    caller.e = false;
                    caller.f = true;
                    f_2 builder = new f_2(this, "incoming_calls_v3");
                    builder.H.icon = R.drawable.ic_notification;
                    String title = map.get("title");
                    // Unlike callerName, only a missing title is replaced. A blank title is shown
                    // as is.
                    if (title == null) {
                        title = this.getString(R.string.call_default_title);
                    }
                    builder.e = f_2.b(title);
                    String body = map.get("body");
                    if (body == null) {
                        body = this.getString(R.string.call_audio_body);
                    }
                    builder.f = f_2.b(body);
                    builder.x = "call";
                    builder.k = 2;
                    builder.A = 1;
                    builder.c(2, true);
                    builder.c(16, false);
                    builder.c(8, true);
                    builder.g = contentIntent;
                    builder.c.add(caller);
                    Objects.requireNonNull(declineIntent, "declineIntent is required");
                    Objects.requireNonNull(answerIntent, "answerIntent is required");
                    i_2 callStyle = new i_2();
                    if (TextUtils.isEmpty(callerName)) {
                        throw new IllegalArgumentException("person must have a non-empty a name");
                    }
                    callStyle.e = 1;
                    callStyle.f = caller;
                    callStyle.g = answerIntent;
                    callStyle.h_2 = declineIntent;
                    callStyle.i = null;
                    // The video flag is true only when the kind extra equals exactly "video".
                    callStyle.j = Intrinsics.areEqual(map.get("kind"), "video");
                    builder.f(callStyle);
                    // Below API 34 the full-screen intent is always attached. From API 34 it is
                    // attached only when NotificationManager reports that full-screen intents are
                    // allowed.
                    if (Build.VERSION.SDK_INT < 34 || this.getSystemService(NotificationManager.class).canUseFullScreenIntent()) {
                        builder.h = fullScreenIntent;
                        builder.c(128, true);
                    }
                    Notification notification = builder.a();
                    // The notification id is the call id's hash. endCall and the replacement path
                    // above cancel by this same value.
                    this.startForeground(callId.hashCode(), notification);
                    AlertPlayer.instance.start(this);
                    // The receipt is sent only for a non-blank call id and a stored binding. It
                    // runs on receiptExecutor, so this method does not wait for it.
                    if (!StringsKt.isBlank(callId)) {
                        Binding binding = CallReceiptReporter.loadConfig(this);
                        if (binding != null) {
                            CallReceiptReporter.receiptExecutor.execute(new DispatchTask2(this, binding, callId, 0));
                        }
                    }
                    Handler handler = this.mainHandler;
                    CallbackPoster timeout = this.timeoutTask;
                    // Removing before posting restarts the 45000 ms window for each newly shown
                    // call instead of stacking timeouts.
                    handler.removeCallbacks(timeout);
                    handler.postDelayed(timeout, 45000L);
                    return 2;
                }
                case 1886565147: {
                    if (!action.equals("com.obrilin.app.STOP_INCOMING_CALL")) return 2;
                    String stopCallId = intent.getStringExtra("call_id");
                    // A stop request without call_id ends whatever call is current. A stop request
                    // naming another call is ignored.
                    if (stopCallId != null && !stopCallId.equals(this.currentCallId)) return 2;
                    this.endCall(false);
                    return 2;
                }
            }
        }
        return 2;
    }
}
