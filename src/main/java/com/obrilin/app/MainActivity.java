/*
 * Hosts the Flutter UI and relays call and push intents to Dart over method channels.
 * configureFlutterEngine registers the map, translation and push channels and keeps the push
 * channel as eventSink. Each launch or new intent first passes through handleNativeCallAnswer,
 * which can turn a native answer into a callAnswered event. It then passes through
 * handlePushIntent, which invokes the event on eventSink or queues it in pendingPushEvents. The
 * static activeInstance, activeChannel and isResumed fields expose the foreground state to other
 * code. Permission results are routed to the notification helper under code 19800 and to the call
 * helper under code 19801.
 */
package com.obrilin.app;

import J6.l_2;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import alert.CallNotifications;
import alert.AlertPlayer;
import alert.IncomingCallRegistry;
import alert.TranslateFailureListener;
import alert.TranslateStartCallback;
import alert.MappingFunction;
import alert.CallPermissionHandler;
import alert.CallReceiptReporter;
import alert.NotificationPermissionHelper;
import alert.ProximityController;

import app.background.RealtimeServiceHelper;

import W2.n7;
import W2.r7;

import Z1.e;

import Z2.D_2;
import Z2.F5_2;
import Z2.I7;
import Z2.J7;
import Z2.f8;
import Z2.o8;
import Z2.t5_2;
import Z2.v8;
import Z2.w8;
import Z2.x8;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import com.google.mlkit.nl.translate.internal.TranslateJni;

import kotlin.collections.SetsKt;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.TaskExecutors;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import l.U0_2;

import q4.f_2;
import q4.m_2;

import v4.d_2;

import w4.a_2;
import w4.b_2;

import io.flutter.embedding.android.FlutterActivity;

public final class MainActivity extends FlutterActivity {
    /**
     * Set in configureFlutterEngine. onDestroy clears it only when it still points at this
     * activity.
     */
    public static WeakReference<MainActivity> activeInstance = new WeakReference<>(null);
    /**
     * Static and volatile so other threads can read it. onPause resets it to null, and nothing
     * here sets it again on resume.
     */
    public static volatile String activeChannel;
    public static volatile boolean isResumed;
    public boolean channelReady;
    public MethodChannel eventSink;
    public final CallPermissionHandler callPermissionHandler;
    /**
     * Holds push payloads that arrive while eventSink is missing or channelReady is false. Every
     * access here synchronizes on the list itself.
     */
    public final ArrayList<Map<String, Object>> pendingPushEvents = new ArrayList<>();
    public MethodChannel pendingSink;
    public final NotificationPermissionHelper permissionHandler;
    public final String pushChannelName = "com.obrilin.app/push";
    public ProximityController callProximityController;
    public e localStore;
    public final String localTranslationChannelName = "com.obrilin.app/local_translation";
    public final String mapChannelName = "com.obrilin.app/map_launcher";

    public MainActivity() {
        this.permissionHandler = new NotificationPermissionHelper(this);
        CallPermissionHandler callPermissionHandler = new CallPermissionHandler();
        callPermissionHandler.activity = this;
        this.callPermissionHandler = callPermissionHandler;
    }

    /**
     * Answers the Dart result asynchronously and returns before translation finishes. It builds a
     * translator for the given language pair from the shared component registry, logs
     * ON_DEVICE_TRANSLATOR_CREATE, and starts a background download task. It then chains readyTask
     * on the translator's task. On success, TranslateStartCallback runs on the main thread with
     * the translate flag and text. On failure, TranslateFailureListener reports to the same
     * result.
     */
    public static void createTranslator(String text, String sourceLanguage, String targetLanguage, boolean translate, MethodChannel.Result result) {
        d_2 options = new d_2(sourceLanguage, targetLanguage);
        a_2 factory = (a_2) f_2.c().a(a_2.class);
        w4.q_2 loggerProvider = factory.c;
        I7 loggingOptionsBuilder = new I7();
        loggingOptionsBuilder.a = sourceLanguage;
        loggingOptionsBuilder.b = targetLanguage;
        J7 loggingOptions = new J7(loggingOptionsBuilder);
        o8 logTransport = loggerProvider.a;
        Z1.c_2 logConfig = loggerProvider.b;
        Z1.r_2 eventLogger = new Z1.r_2(logTransport, logConfig, loggingOptions, 28);
        TranslateJni translateJni = (TranslateJni) factory.b.d(options);
        Executor executor = (Executor) factory.e.a.get();
        w4.p_2 taskQueue = factory.f;
        T3.a_2 modelManager = factory.a;
        b_2 translator = new b_2(options, modelManager, translateJni, eventLogger, executor, taskQueue);
        q4.b_2 cleaner = factory.g;
        w4.e downloadProvider = factory.d;
        A0.p_2 cleanupAction = new A0.p_2(23, translator);
        q4.a_2 cleanerQueue = cleaner.a;
        n7 cleanupExecutor = r7.c();
        translator.w = new l_2(translator, cleanerQueue, cleanupAction, cleanupExecutor);
        ((AtomicInteger) ((TranslateJni) translator.r.get()).b).incrementAndGet();
        Z1.r_2 translatorLogger = translator.s;
        D_2 createEvent = new D_2();
        t5_2 createEventWrapper = new t5_2(createEvent);
        U0_2 logEvent = new U0_2(0);
        logEvent.q = (J7) translatorLogger.s;
        logEvent.p = createEventWrapper;
        translatorLogger.Z(logEvent, F5_2.ON_DEVICE_TRANSLATOR_CREATE);
        x8 downloader = downloadProvider.a;
        long downloadDelay = x8.k;
        long currentTimeMillis = System.currentTimeMillis();
        Date date = new Date(currentTimeMillis);
        f8 stopwatch = new f8();
        stopwatch.c();
        TaskCompletionSource completionSource = new TaskCompletionSource();
        w8 downloadTask = new w8(downloader, date, downloadDelay, stopwatch, completionSource);
        Executor downloadExecutor = downloader.b;
        downloadExecutor.execute(downloadTask);
        v8 downloadCompletion = new v8(downloader, 0);
        completionSource.getTask().addOnCompleteListener(downloadExecutor, downloadCompletion);
        CancellationTokenSource cancellationSource = new CancellationTokenSource();
        r2.f_2 readyContinuation = new r2.f_2(4, translator, cancellationSource);
        // readyTask is what gates the start callback. Neither listener below fires until the
        // translator's task and the readyContinuation after it complete.
        Task readyTask = translator.u.continueWithTask(m_2.INSTANCE, readyContinuation);
        TranslateStartCallback startCallback = new TranslateStartCallback(translate, translator, result, text);
        J0.a_2 successListener = new J0.a_2(6, startCallback);
        readyTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);
        readyTask.addOnFailureListener(new TranslateFailureListener(translator, result, 0));
    }

    /**
     * Forwards one push event carried in an intent, then removes the im_push_event marker.
     * Handling the same intent a second time, for example from configureFlutterEngine after
     * onNewIntent, therefore does nothing.
     */
    public final void handlePushIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String event = intent.getStringExtra("im_push_event");
        if (event == null) {
            return;
        }
        Map<String, String> map = CallNotifications.extractIntentExtras(intent);
        // Call events for another account session are dropped without notifying Dart. callEnded is
        // not in this set, so it is forwarded whatever the session.
        if (SetsKt.setOf(new String[]{"incomingCall", "callAnswered", "callRejected"}).contains(event)
                && !CallNotifications.isSameAccountSession(this, map)) {
            intent.removeExtra("im_push_event");
            return;
        }
        String callId = intent.getStringExtra("call_id");
        if (event.equals("callAnswered") || event.equals("callEnded")) {
            AlertPlayer.instance.stop();
            CallNotifications.spareInstance.stopRingtone();
            // The event here is either callAnswered or callEnded, so the last argument is true
            // only for callAnswered. The other two names in the set cannot reach this branch.
            CallNotifications.dismissIncomingCall(this, callId, SetsKt.setOf(new String[]{"callAnswered", "callAccepted", "callConnected"}).contains(event));
            if (event.equals("callEnded")) {
                RealtimeServiceHelper.disableDirectRoute(this);
            }
        }
        Map<String, Object> eventMap;
        // Empty extras give the one-entry map {event}. Otherwise the extras are copied and "event"
        // is put last, overwriting any extra of that name.
        if (map.isEmpty()) {
            eventMap = Collections.<String, Object>singletonMap("event", event);
        } else {
            eventMap = new LinkedHashMap<>(map);
            eventMap.put("event", event);
        }
        LinkedHashMap payload = CallNotifications.parseEventPayload(eventMap);
        MethodChannel sink = this.eventSink;
        // The event goes straight to Dart only when the sink exists and channelReady is true.
        // Otherwise it waits in pendingPushEvents.
        if (sink != null && this.channelReady) {
            sink.invokeMethod(event, payload, null);
        } else {
            synchronized (this.pendingPushEvents) {
                this.pendingPushEvents.add(payload);
            }
        }
        intent.removeExtra("im_push_event");
    }

    public final void setShowOverLockscreen(boolean show) {
        // From API 27 the activity's own lock-screen methods are used. Older versions add or clear
        // the window flag mask instead.
        if (Build.VERSION.SDK_INT >= 27) {
            this.setShowWhenLocked(show);
            this.setTurnScreenOn(show);
        } else {
            if (show) {
                this.getWindow().addFlags(2621440);
            } else {
                this.getWindow().clearFlags(2621440);
            }
        }
    }

    public final void clearPendingEvents() {
        // Clears both preference files completely, not just entries for one call.
        this.getSharedPreferences("im_push_receipt", 0).edit().clear().apply();
        this.getSharedPreferences("obrilin_pending_call_actions", 0).edit().clear().apply();
        synchronized (this.pendingPushEvents) {
            // Drop queued call events; other push events stay queued.
            Iterator<Map<String, Object>> iterator = this.pendingPushEvents.iterator();
            while (iterator.hasNext()) {
                Map<String, Object> pendingEvent = iterator.next();
                if (SetsKt.setOf(new String[]{"incomingCall", "callAnswered", "callRejected", "callEnded"}).contains(pendingEvent.get("event"))) {
                    iterator.remove();
                }
            }
        }
        // Passes no call id and false as the last argument.
        CallNotifications.dismissIncomingCall(this, null, false);
    }

    /**
     * Runs only when im_native_call_answer is true. The call_id defaults to an empty string for
     * the registry and the receipt report. The marker is removed whether or not the accept was
     * allowed, so the intent is not processed twice.
     */
    public final void handleNativeCallAnswer(Intent intent) {
        if (intent != null) {
            boolean nativeAnswer = intent.getBooleanExtra("im_native_call_answer", false);
            boolean answered = false;
            if (nativeAnswer) {
                CallNotifications callNotifications = CallNotifications.defaultInstance;
                Map<String, String> map = CallNotifications.extractIntentExtras(intent);
                String callId = map.get("call_id");
                if (callId == null) {
                    callId = "";
                }
                boolean accepted = callNotifications.canPerformCallAction(this, map, "accept");
                if (accepted) {
                    IncomingCallRegistry.disconnectCall(callId);
                    CallNotifications.dismissIncomingCall(this, callId, true);
                    Context context = this.getApplicationContext();
                    String session = map.get("native_call_session");
                    if (session == null) {
                        session = "";
                    }
                    CallReceiptReporter.reportCallAction(context, callId, "accept", session, new MappingFunction(2));
                }
                intent.removeExtra("im_native_call_answer");
                if (accepted) {
                    // Turns the native answer into a callAnswered push event, so the
                    // handlePushIntent call that follows forwards it to Dart and stops the
                    // ringing.
                    intent.putExtra("im_push_event", "callAnswered");
                    intent.putExtra("native_action_completed", false);
                    answered = true;
                }
                if (answered) {
                    this.setShowOverLockscreen(true);
                } else {
                    // A refused native answer also strips any push event, so handlePushIntent will
                    // forward nothing from this intent.
                    intent.removeExtra("im_push_event");
                }
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Runs before super.onCreate so the rewritten extras are already in the launch intent when
        // configureFlutterEngine passes getIntent() to handlePushIntent.
        this.handleNativeCallAnswer(this.getIntent());
        super.onCreate(bundle);
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        BinaryMessenger messenger = flutterEngine.getDartExecutor().getBinaryMessenger();
        new MethodChannel(messenger, this.mapChannelName).setMethodCallHandler(new alert.MainChannelHandler(this, 0));
        new MethodChannel(messenger, this.localTranslationChannelName).setMethodCallHandler(new alert.MainChannelHandler(this, 2));
        // eventSink is assigned before the launch intent is handled below. Even so, the event is
        // queued unless channelReady is already true.
        this.eventSink = new MethodChannel(messenger, this.pushChannelName);
        this.eventSink.setMethodCallHandler(new alert.MainChannelHandler(this, 1));
        activeInstance = new WeakReference<>(this);
        this.callProximityController = new ProximityController(this);
        this.handlePushIntent(this.getIntent());
    }

    @Override
    public final void onDestroy() {
        isResumed = false;
        if (activeInstance.get() == this) {
            activeInstance.clear();
        }
        // Resets the controller's call and proximity flags, unregisters its sensor listener and
        // releases its wake lock, so none of them outlive the activity.
        ProximityController proximityController = this.callProximityController;
        if (proximityController != null) {
            proximityController.inCall = false;
            proximityController.isNear = false;
            proximityController.sensorManager.unregisterListener(proximityController);
            proximityController.releaseWakeLock();
        }
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent() return this newer intent. The native answer must be handled
        // first because it rewrites the extras that handlePushIntent reads.
        this.setIntent(intent);
        this.handleNativeCallAnswer(intent);
        this.handlePushIntent(intent);
    }

    @Override
    public final void onPause() {
        isResumed = false;
        activeChannel = null;
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        NotificationPermissionHelper notificationPermissionHelper = this.permissionHandler;
        // pendingPermission is cleared before anything else, so a repeated callback is ignored. An
        // empty grantResults (cancelled dialog) counts as denied. 0 is PERMISSION_GRANTED.
        if (requestCode == 19800 && notificationPermissionHelper.pendingPermission != null) {
            notificationPermissionHelper.pendingPermission = null;
            Integer grantResult = grantResults.length == 0 ? null : Integer.valueOf(grantResults[0]);
            if (grantResult != null && grantResult == 0) {
                notificationPermissionHelper.requestNextPermission();
            } else {
                Map status = notificationPermissionHelper.getStatusReport();
                MethodChannel.Result pendingResult = notificationPermissionHelper.pendingResult;
                if (pendingResult != null) {
                    notificationPermissionHelper.pendingResult = null;
                    notificationPermissionHelper.pendingPermission = null;
                    pendingResult.success(status);
                }
            }
            return;
        }
        CallPermissionHandler callPermissionHandler = this.callPermissionHandler;
        // Only the first grant result is checked. Unlike the notification branch, pendingResult is
        // left set while continueRequest proceeds. Denial or an empty result answers Dart with
        // false and resets the requesting flag.
        if (requestCode == 19801 && callPermissionHandler.pendingResult != null) {
            Integer grantResult = grantResults.length == 0 ? null : Integer.valueOf(grantResults[0]);
            if (grantResult != null && grantResult == 0) {
                callPermissionHandler.continueRequest();
            } else {
                MethodChannel.Result pendingResult = callPermissionHandler.pendingResult;
                if (pendingResult != null) {
                    callPermissionHandler.pendingResult = null;
                    callPermissionHandler.requesting = false;
                    pendingResult.success(Boolean.FALSE);
                }
            }
            return;
        }
        // Any other request code, or a code that matches with nothing pending, goes to the default
        // handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only isResumed is restored here. activeChannel stays null until something else sets it.
        isResumed = true;
    }
}
