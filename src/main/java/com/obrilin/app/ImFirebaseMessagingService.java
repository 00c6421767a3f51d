/*
 * Receives Firebase Cloud Messaging tokens and data messages for the app. New tokens are stored in
 * the "im_fcm" shared preferences. Incoming messages are dispatched on their "type" field:
 * delivery probes go to the shared route executor, "call_end" dismisses the incoming call, and
 * "call" shows it unless MainActivity is resumed. Any other or missing type goes to the shared
 * pushRouter for message alerts.
 */
package com.obrilin.app;

import app.tasks.TaskRunnable;

import alert.CallNotifications;
import alert.CallReceiptReporter;

import com.google.firebase.messaging.RemoteMessage;

import handles.AppHandle;

import com.google.firebase.messaging.FirebaseMessagingService;

import kotlin.collections.CollectionsKt;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class ImFirebaseMessagingService extends FirebaseMessagingService {
    public static AppHandle appHandle;
    public static final CallNotifications pushRouter = new CallNotifications();
    public static final List imTopics = CollectionsKt.listOf(new String[]{"messages_v3", "messages_v4"});

    @Override
    public final void onNewToken(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        // apply() writes asynchronously, so this returns without waiting for the disk; each new
        // token overwrites the stored one.
        getSharedPreferences("im_fcm", 0).edit().putString("token", token).apply();
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        CallNotifications remoteAlertRouter;
        Map remoteAlertPayload = remoteMessage.getData();
        String type = (String) remoteAlertPayload.get("type");
        if (type != null) {
            switch (type.hashCode()) {
                case -1451130971:
                    if (type.equals("delivery_probe")) {
                        ExecutorService executor = CallReceiptReporter.routeExecutor;
                        String probeId = (String) remoteAlertPayload.get("probe_id");
                        if (probeId == null) {
                            probeId = "";
                        }
                        // Probe handling runs as a task on CallReceiptReporter.routeExecutor
                        // rather than inline, and a missing or blank probe_id is dropped without
                        // any work.
                        if (!StringsKt.isBlank(probeId)) {
                            CallReceiptReporter.routeExecutor.execute(new TaskRunnable(16, this, probeId));
                            return;
                        }
                        return;
                    }
                    break;
                case -172305542:
                    if (type.equals("call_end")) {
                        WeakReference service = IncomingCallService.runningService;
                        CallNotifications.dismissIncomingCall(this, (String) remoteAlertPayload.get("call_id"), false);
                        return;
                    }
                    break;
                case 3045982:
                    if (type.equals("call")) {
                        WeakReference activity = MainActivity.activeInstance;
                        // While MainActivity is resumed, the call push is dropped here with no
                        // alert; otherwise the whole payload goes to showIncomingCall.
                        if (!MainActivity.isResumed) {
                            WeakReference service = IncomingCallService.runningService;
                            CallNotifications.showIncomingCall(this, remoteAlertPayload);
                            return;
                        }
                        return;
                    }
                    break;
            }
        }
        // Reached for a missing type, an unknown type, or a hash match whose equals check failed.
        remoteAlertRouter = pushRouter;
        remoteAlertRouter.checkMessageAlertLedger(this, remoteAlertPayload);
    }
}
