/*
 * Answers platform-channel method calls for the main activity, and each handler instance serves
 * one fixed set of method names. Variant 0 opens a map chooser for an address. Variant 1 hands
 * every call to handleCall, which covers calls, alerts, permissions, the clipboard and background
 * delivery. Any other variant identifies the language of a text before translating or downloading.
 * Most branches reply at once through the MethodChannel.Result; the permission requests and the
 * translation path keep the Result and answer later. Shared state is read from and written to
 * static MainActivity fields, the activity's pending-event list and a shared preferences file.
 */
package alert;

import app.background.OemAutoStartHelper;
import app.background.RealtimeServiceHelper;

import androidx.work.OperationKt;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.CancelWorkLambda;
import androidx.work.impl.utils.SerialExecutorImpl;
import W2.m7;

import Y2.L2_2;
import Y2.b4_2;
import Y2.j3_2;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import collections.MapBuilder;

import com.obrilin.app.ActiveCallService;
import com.obrilin.app.BackgroundRealtimeService;
import com.obrilin.app.FcmRouteWatchdog;
import com.obrilin.app.ImFirebaseMessagingService;
import com.obrilin.app.ImageClipboardProvider;
import com.obrilin.app.IncomingCallService;
import com.obrilin.app.MainActivity;
import com.obrilin.app.R;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import core.StringPair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Answers method calls for MainActivity. Which set of method names this instance serves depends
 * only on variant, fixed at construction: 0 handles openMapChooser, 1 handles the call, alert,
 * permission and background-delivery methods, and any other value handles translate and download.
 */
public final class MainChannelHandler
        implements MethodChannel.MethodCallHandler {
    /**
     * Final, so a handler's method set cannot change once it is built. A channel that needs
     * another method set needs its own instance.
     */
    public final int variant;
    /**
     * Used as the Context in every branch. The variant-1 methods also reach through it to
     * permissionHandler, callPermissionHandler, callProximityController and pendingPushEvents.
     */
    public final MainActivity activity;

    /**
     * Stores both values without checks, so a null activity only fails once a method that uses it
     * runs.
     */
    public MainChannelHandler(MainActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    /**
     * Each case returns after it replies, so no case falls into the next. Variant 0 and the
     * default case check the method name themselves and reply notImplemented to any name they do
     * not serve.
     */
    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        int variant = this.variant;

        // Holds the trimmed address. It starts null so that a missing address can be turned into
        // the empty string below.
        String label = null;
        // Starts true and is cleared on each failure path in variant 0, so the reply is true only
        // when startActivity returned without throwing.
        boolean success = true;


        switch (variant) {
            case 0: {
                var activeActivity = MainActivity.activeInstance;
                // Fails fast on a null call, before any argument is read.
                Intrinsics.checkNotNullParameter(call, "call");
                if (!Intrinsics.areEqual(call.method,
                        "openMapChooser")) {
                    result.notImplemented();
                } else {
                    // call.argument reads the key from the call's arguments, and the explicit cast
                    // throws if the value is present but is not a String.
                    java.lang.String address
                            = (java.lang.String) call.argument("address");
                    if (address != null) {
                        label = StringsKt.trim(address).toString();
                    }
                    // A missing address becomes "", which the blank check turns into a false
                    // reply. For example, an address of "   " trims to "", and the reply is false
                    // with nothing launched.
                    if (label == null) {
                        label = "";
                    }
                    // Trimmed only for the blank test and the chooser heading. The title never
                    // changes what gets searched.
                    java.lang.String title
                            = (java.lang.String) call.argument("title");
                    if (title != null) {
                        title = StringsKt.trim(title).toString();
                    }
                    // A missing title becomes "", and createChooser then receives null for it.
                    if (title == null) {
                        title = "";
                    }
                    Context context = this.activity;
                    // A label that StringsKt.isBlank accepts ends the call with false, and nothing is
                    // launched.
                    if (StringsKt.isBlank(label)) {
                        success = false;
                    } else {
                        // The geo URI with 0,0 and a q parameter asks the map app to search for
                        // the text instead of going to coordinates. Uri.encode escapes spaces and
                        // commas, so "1 Main St, Town" becomes q=1%20Main%20St%2C%20Town.
                        android.content.Intent intent =
                                new android.content.Intent(
                                        "android.intent.action.VIEW",
                                        android.net.Uri.parse("geo:0,0?q=" + Uri.encode(label)));
                        // When no installed activity can handle the geo intent, the reply is false
                        // and no chooser is built or shown.
                        if (context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
                            success = false;
                        } else {
                            try {
                                // A blank title passes null, so the system's default chooser
                                // heading is used instead of an empty one.
                                android.content.Intent chooser = android.content.Intent.createChooser(intent, StringsKt.isBlank(title) ? null : title);
                                context.startActivity(chooser);
                            } catch (Exception e) {
                                success = false;
                            }
                        }

                    }
                    Boolean resultValue = Boolean.valueOf(success);
                    result.success(resultValue);
                }
                return;
            }
            case 1:
                handleCall(call, result);   // just the trampoline
                return;

            // Reached by every variant other than 0 and 1. Translate and download share every step
            // here and differ only in the flag handed to the callback.
            default: {
                var activeActivity = MainActivity.activeInstance;

                Intrinsics.checkNotNullParameter(call, "call");
                var method = call.method;
                if (!Intrinsics.areEqual(method, "translate") && !Intrinsics.areEqual(method, "download")) {
                    result.notImplemented();
                } else {
                    var args = call.arguments;
                    // A non-Map arguments object is treated as having no keys. target_language
                    // then reads null and the request gets the invalid-request error.
                    Map<?, ?> arguments = args instanceof Map ? (Map<?, ?>) args : null;
                    String targetLanguage;
                    {
                        String language = null;
                        java.lang.Object obj = arguments != null ? arguments.get("target_language") : null;
                        String rawLanguage = obj instanceof String ? (String) obj : null;
                        if (rawLanguage != null) {
                            String rawInput = StringsKt.trim(rawLanguage).toString();
                            if (rawInput != null) {
                                // Accepts a two- or three-letter language, an optional four-letter
                                // script and an optional two-letter or three-digit region, joined
                                // by hyphens. "pt-BR", "es-419" and "zh-Hans-CN" match; "en_US"
                                // and "zh-Hans-CN-x" do not. The pattern is compiled again on each
                                // call.
                                var pattern = Pattern.compile("^[A-Za-z]{2,3}(-[A-Za-z]{4})?(-([A-Za-z]{2}|[0-9]{3}))?$");
                                Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
                                if (pattern.matcher(rawInput).matches()) {
                                    // forLanguageTag normalizes case, so "ZH-hans" yields language
                                    // "zh" with script "Hans", and the Chinese checks below see
                                    // the normalized values.
                                    var locale = Locale.forLanguageTag(rawInput);
                                    // Chinese is accepted only as Simplified script. An explicit
                                    // script other than Hans, such as "zh-Hant", gives null.
                                    // "zh-Hans" and plain "zh" go on to the region check.
                                    if (Intrinsics.areEqual(locale.getLanguage(), "zh")) {
                                        String script = locale.getScript();
                                        Intrinsics.checkNotNullExpressionValue(script, "getScript(...)");
                                        if (script.length() > 0 && !Intrinsics.areEqual(locale.getScript(), "Hans")) {
                                            language = null;
                                        } else {
                                            String scriptName = locale.getScript();
                                            Intrinsics.checkNotNullExpressionValue(scriptName, "getScript(...)");
                                            // Chinese without a script but from a traditional-script region is not supported
                                            if (scriptName.length() == 0 && SetsKt.setOf(new String[]{"TW", "HK", "MO"}).contains(locale.getCountry())) {
                                                language = null;
                                            } else {
                                                // Only the language subtag is passed on, so
                                                // "zh-Hans-CN" and "zh-CN" both pass "zh". Whatever
                                                // v4.a_2.a returns, null included, becomes
                                                // targetLanguage.
                                                language = v4.a_2.a(locale.getLanguage());
                                            }
                                        }
                                    } else {
                                        // The script and region are dropped here too, so "pt-BR"
                                        // passes "pt". Any region is allowed for languages other
                                        // than Chinese.
                                        language = v4.a_2.a(locale.getLanguage());
                                    }
                                } else {
                                    // A tag that fails the pattern, such as "english", is treated
                                    // the same as a missing one.
                                    language = null;
                                }
                            } else {
                                language = null;
                            }
                        }
                        targetLanguage = language;
                    }
                    // A missing, malformed or rejected tag, or a null from v4.a_2.a, gets the same
                    // error code and message as bad text, so the reply does not say which argument
                    // failed.
                    if (targetLanguage == null) {
                        result.error("translation_invalid_request", "A supported text translation is required.", null);
                    } else {
                        // The text is read only after the language passes, and both come from the
                        // same arguments map.
                        java.lang.Object textObject = arguments != null ? arguments.get("text") : null;
                        String rawText = textObject instanceof String ? (String) textObject : null;
                        // The text must be a String that StringsKt.isBlank does not accept, and at most
                        // 2000 UTF-16 chars long. A 2000-char text is processed, a 2001-char text
                        // gets the error, and a non-String text counts as missing.
                        if (rawText != null && !StringsKt.isBlank(rawText) && rawText.length() <= 2000) {
                            // Both methods run the same identification. The flag is only handed to
                            // TranslateLanguageCallback, which decides what follows.
                            boolean isDownload = Intrinsics.areEqual(method, "download");
                            MainActivity mainActivity = this.activity;
                            // Identifies the text's language with ML Kit; the listeners reply on the main thread.
                            t4.a_2 identifierFactory = (t4.a_2) q4.f_2.c().a(t4.a_2.class);
                            // The state, logger and executor are the factory's b, a and c fields.
                            // The state's e field is set just before the identifier object is
                            // built from all three.
                            t4.f_2 identifierState = identifierFactory.b;
                            identifierState.e = s4.a_2.a;
                            b4_2 logger = identifierFactory.a;
                            q4.d_2 executorProvider = identifierFactory.c;
                            // The same executor is given to the identifier object and to state.d
                            // below, while the success listener is moved to the main thread.
                            Executor executor = (Executor) executorProvider.a.get();
                            t4.b_2 identifier = new t4.b_2(identifierState, logger, executor);
                            Z3.y eventBuilder = new Z3.y();
                            eventBuilder.r_3 = identifier.u;
                            Z1.r_2 optionsBuilder = new Z1.r_2(12);
                            optionsBuilder.r_3 = t4.b_2.r();
                            eventBuilder.s = new j3_2(optionsBuilder);
                            F6.y event = new F6.y(eventBuilder, 1);
                            Task readyTask = logger.e_2;
                            // getResult on an unfinished Task throws, so isSuccessful guards the
                            // read and this line never waits on logger.e_2. Otherwise
                            // H2.g_2.c.a(logger.g) supplies the id for the creation event that is
                            // executed next.
                            String modelOptionsId = readyTask.isSuccessful() ? (String) readyTask.getResult() : H2.g_2.c.a(logger.g);
                            m7 logTask = new m7(logger, event, L2_2.ON_DEVICE_LANGUAGE_IDENTIFICATION_CREATE, modelOptionsId, 1);
                            q4.m_2.INSTANCE.execute(logTask);
                            AtomicReference stateRef = identifier.s;
                            ((AtomicInteger) ((t4.f_2) stateRef.get()).b).incrementAndGet();
                            t4.f_2 state = (t4.f_2) stateRef.get();
                            Preconditions.checkState(state != null, "LanguageIdentification has been closed");
                            boolean stateFlag = ((AtomicBoolean) state.c).get();
                            Task identificationTask = state.d(executor, new t4.e(identifier, state, rawText, !stateFlag), identifier.t.getToken());
                            // The callback carries everything needed to answer later: the
                            // identifier, activity, target language, Result, download flag and the
                            // original text. No reply is sent from this method on this path.
                            var languageCallback = new TranslateLanguageCallback(identifier, mainActivity, targetLanguage, result, isDownload, rawText);
                            var successListener = new J0.a_2(5, languageCallback);
                            // Success is delivered on TaskExecutors.MAIN_THREAD, so any Result
                            // reply the callback makes is on the main thread that Flutter channels
                            // use.
                            identificationTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);
                            // With no executor argument, Task runs the failure listener on the
                            // main thread. TranslateCompletionListener, with mode 0, receives the
                            // identifier and the Result.
                            identificationTask.addOnFailureListener(new TranslateCompletionListener(0, identifier, result));
                        } else {
                            // Same code and message as the language failure above, so a bad text
                            // and a bad tag look alike to the caller.
                            result.error("translation_invalid_request", "A supported text translation is required.", null);
                        }
                        return;
                    }

                }
                return;
            }
        }
    }

    /**
     * Serves every variant-1 method. Arguments are read from call.arguments as a Map. Anything else is
     * treated as no arguments, so each key reads as null and falls back to that method's default.
     */
    private final void handleCall(
            MethodCall call, MethodChannel.Result result) {
        // Every branch uses the activity as its Context. Nothing here is stored between calls
        // except what a branch writes into the activity, its helpers or static fields.
        MainActivity mainActivity = this.activity;
        var activityRef = MainActivity.activeInstance;
        Intrinsics.checkNotNullParameter(call, "call");
        String method = call.method;
        // A null method name skips the switch and ends in the notImplemented reply at the bottom.
        if (method != null) {
            // The case labels are the String.hashCode values of the supported names. Each case
            // confirms the name with equals, and a different name that shares a hash breaks out to
            // notImplemented. Adding a method needs both its hash constant and its equals check.
            int hashCode = method.hashCode();
            switch (hashCode) {
                case -2078392283:
                    // Stops AlertPlayer.instance first, then calls
                    // IncomingCallRegistry.disconnectCall, then dismisses the incoming-call
                    // notification with true. callConnected passes true as well, while callEnded
                    // passes false.
                    if (method.equals("callAccepted")) {
                        var args = call.arguments;
                        var argsMap = args instanceof Map ? (java.util.Map<?, ?>) args : null;
                        // call_id accepts any type through toString, so 42 becomes "42". A missing
                        // key stays null instead of becoming "", unlike most string arguments
                        // here.
                        java.lang.Object callId = argsMap != null ? argsMap.get("call_id") : null;
                        String callIdStr = callId != null ? callId.toString() : null;
                        AlertPlayer.instance.stop();
                        IncomingCallRegistry.disconnectCall(callIdStr);
                        var serviceRef = IncomingCallService.runningService;
                        CallNotifications.dismissIncomingCall(mainActivity, callIdStr, true);
                        result.success(null);
                        return;
                    }
                    break;
                case -1858501747:
                    // POST_NOTIFICATIONS is a runtime permission only from API 33. Earlier
                    // versions reply false without asking the activity.
                    if (method.equals(
                            "shouldShowNotificationPermissionRationale")) {
                        var helper = mainActivity.permissionHandler;
                        // The same API 33 threshold that supportsNotificationRuntimePrompt
                        // reports.
                        boolean supported = Build.VERSION.SDK_INT >= 33;
                        Boolean status;
                        if (supported) {
                            boolean needRationale = helper.activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS");
                            status = Boolean.valueOf(needRationale);
                        } else {
                            status = Boolean.FALSE;
                        }
                        result.success(status);
                        return;
                    }
                    break;
                case -1722657705:
                    // Reads the same four keys as configureBackgroundRealtime, and missing values
                    // become "". It only schedules the watchdog and does not call
                    // enableDirectRoute.
                    if (method.equals("stageBackgroundRealtime")) {
                        java.lang.Object args = call.arguments;
                        java.util.Map<?, ?> argsMap
                                = args instanceof java.util.Map ? (java.util.Map<?, ?>) args : null;
                        java.lang.Object apiBaseValue = argsMap != null ? argsMap.get("api_base_url") : null;
                        String apiBaseUrl = apiBaseValue != null ? apiBaseValue.toString() : null;
                        if (apiBaseUrl == null) {
                            apiBaseUrl = "";
                        }
                        java.lang.Object deviceIdValue = argsMap != null ? argsMap.get("device_id") : null;
                        String deviceId = deviceIdValue != null ? deviceIdValue.toString() : null;
                        if (deviceId == null) {
                            deviceId = "";
                        }
                        java.lang.Object userIdValue = argsMap != null ? argsMap.get("user_id") : null;
                        String userId = userIdValue != null ? userIdValue.toString() : null;
                        if (userId == null) {
                            userId = "";
                        }
                        java.lang.Object tokenValue = argsMap != null ? argsMap.get("background_realtime_token") : null;
                        String backgroundRealtimeToken = tokenValue != null ? tokenValue.toString() : null;
                        RealtimeServiceHelper.scheduleWatchdog(
                                mainActivity,
                                apiBaseUrl,
                                deviceId,
                                userId,
                                backgroundRealtimeToken == null ? "" : backgroundRealtimeToken);
                        result.success(null);
                        return;
                    }
                    break;
                case -1628967953:
                    if (method.equals("messageNotificationSoundStatus")) {
                        var data = mainActivity.permissionHandler.getChannelStatus();
                        result.success(data);
                        return;
                    }
                    break;
                case -1568032654:
                    // All four values reach CallReceiptReporter.configure as strings. A missing
                    // key becomes "", and a number arrives in its toString form.
                    if (method.equals("configureReceipt")) {
                        var args = call.arguments;
                        var argsMap = args instanceof Map ? (Map<?, ?>) args : null;
                        java.lang.Object apiBaseValue = argsMap != null ? argsMap.get("api_base_url") : null;
                        String apiBase = apiBaseValue != null ? apiBaseValue.toString() : null;
                        if (apiBase == null) {
                            apiBase = "";
                        }
                        java.lang.Object deviceIdValue = argsMap != null ? argsMap.get("device_id") : null;
                        String deviceId = deviceIdValue != null ? deviceIdValue.toString() : null;
                        if (deviceId == null) {
                            deviceId = "";
                        }
                        java.lang.Object receiptTokenValue = argsMap != null ? argsMap.get("receipt_token") : null;
                        // An empty receipt_token is passed on like any other value; no branch here
                        // rejects a blank credential.
                        String receiptToken = receiptTokenValue != null ? receiptTokenValue.toString() : null;
                        if (receiptToken == null) {
                            receiptToken = "";
                        }
                        java.lang.Object accountIdValue = argsMap != null ? argsMap.get("account_id") : null;
                        String accountId = accountIdValue != null ? accountIdValue.toString() : null;
                        var executor = CallReceiptReporter.receiptExecutor;
                        CallReceiptReporter.configure(mainActivity, apiBase, deviceId, receiptToken, accountId == null ? "" : accountId);
                        result.success(null);
                        return;
                    }
                    break;
                case -1460014635:
                    // The ids accept any type through toString, but title and body must be
                    // Strings. A numeric title is dropped and replaced by
                    // R.string.message_default_title.
                    if (method.equals("showForegroundMessageAlert")) {
                        var args = call.arguments;
                        var argsMap = args instanceof Map ? (Map<?, ?>) args : null;

                        java.lang.Object conversationIdValue = argsMap != null ? argsMap.get("conversation_id") : null;
                        String conversationId = conversationIdValue != null ? conversationIdValue.toString() : null;
                        if (conversationId == null) {
                            conversationId = "";
                        }
                        java.lang.Object messageIdValue = argsMap != null ? argsMap.get("message_id") : null;
                        String messageId = messageIdValue != null ? messageIdValue.toString() : null;
                        if (messageId == null) {
                            messageId = "";
                        }
                        // An alert is raised only while the activity is resumed and both ids pass
                        // the StringsKt.isBlank check. Otherwise nothing is shown, but the reply is still
                        // success(null).
                        if (MainActivity.isResumed && !StringsKt.isBlank(conversationId) && !StringsKt.isBlank(messageId)) {
                            var router = ImFirebaseMessagingService.pushRouter;

                            java.lang.Object titleObj = argsMap != null ? argsMap.get("title") : null;
                            // A non-String or blank title, after trimming, falls back to the
                            // resource string, so the payload never carries an empty title or
                            // body.
                            String rawTitle = titleObj instanceof String ? (String) titleObj : null;
                            String title = rawTitle != null ? StringsKt.trim(rawTitle).toString() : null;
                            String titleStr = title == null ? "" : title;
                            if (StringsKt.isBlank(titleStr)) {
                                titleStr = mainActivity.getString(R.string.message_default_title);
                                Intrinsics.checkNotNullExpressionValue(titleStr, "getString(...)");
                            }

                            java.lang.Object bodyObj = argsMap != null ? argsMap.get("body") : null;
                            String rawBody = bodyObj instanceof String ? (String) bodyObj : null;
                            String body = rawBody != null ? StringsKt.trim(rawBody).toString() : null;
                            String bodyStr = body == null ? "" : body;
                            if (StringsKt.isBlank(bodyStr)) {
                                bodyStr = mainActivity.getString(R.string.message_default_body);
                                Intrinsics.checkNotNullExpressionValue(bodyStr, "getString(...)");
                            }

                            java.lang.Object avatarValue = argsMap != null ? argsMap.get("sender_avatar_media_id") : null;
                            String avatarMediaId = avatarValue != null ? avatarValue.toString() : null;
                            // All six payload values are non-null strings, and a missing avatar id
                            // becomes "". The type "message" marks the payload for the router.
                            var payload = MapBuilder.of(
                                    new StringPair("type", "message"),
                                    new StringPair("message_id", messageId),
                                    new StringPair("conversation_id", conversationId),
                                    new StringPair("title", titleStr),
                                    new StringPair("body", bodyStr),
                                    new StringPair("sender_avatar_media_id", avatarMediaId == null ? "" : avatarMediaId)
                            );
                            // pushRouter.checkMessageAlertLedger receives the activity as its
                            // Context. This reply does not report whether an alert was actually
                            // shown.
                            router.checkMessageAlertLedger(mainActivity, payload);
                        }
                        result.success(null);
                        return;
                    }
                    break;
                case -1454731195:
                    if (method.equals("checkPlayUpdate")) {
                        Intrinsics.checkNotNullParameter(mainActivity, "context");
                        result.success(null);
                        return;
                    }
                    break;
                case -1336307187:
                    if (method.equals("supportsNotificationRuntimePrompt")) {
                        boolean status = Build.VERSION.SDK_INT >= 33;
                        result.success(status);
                        return;
                    }
                    break;
                case -1327160705:
                    // callProximityController is expected to be set before this method arrives. If
                    // it is not, Kotlin's uninitialized-property exception is thrown before any
                    // argument is used.
                    if (method.equals("setCallProximity")) {
                        java.lang.Object arguments = call.arguments;
                        java.util.Map<?, ?> argsMap
                                = arguments instanceof java.util.Map ? (java.util.Map<?, ?>) arguments : null;
                        var controller = mainActivity.callProximityController;
                        // The throw null that follows is never reached, because the Intrinsics
                        // call itself throws.
                        if (controller == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("callProximityController");
                            throw null;
                        }
                        java.lang.Object value = argsMap != null ? argsMap.get("enabled") : null;
                        Boolean enabledValue = value instanceof Boolean ? (Boolean) value : null;
                        // Only a Boolean true enables the controller. The string "true", a missing
                        // key or any other type counts as false.
                        boolean enabled = enabledValue != null ? enabledValue : false;
                        SensorManager sensorManager
                                = controller.sensorManager;
                        // An unchanged state only refreshes the wake lock, so repeated calls with
                        // the same value never register the sensor listener twice.
                        if (controller.inCall == enabled) {
                            controller.updateWakeLock();
                        } else {
                            controller.inCall = enabled;
                            Sensor proximitySensor = controller.proximitySensor;
                            var wakeLock = controller.wakeLock;
                            // The listener is registered only when enabling with both a proximity
                            // sensor and a wake lock. Otherwise, including an enable on a device
                            // without the sensor, it is unregistered and isNear is cleared before
                            // the wake lock is updated. Rate 3 is
                            // SensorManager.SENSOR_DELAY_NORMAL.
                            if (enabled && proximitySensor != null && wakeLock != null) {
                                sensorManager.registerListener(controller, proximitySensor, 3);
                            } else {
                                sensorManager.unregisterListener(controller);
                                controller.isNear = false;
                            }
                            controller.updateWakeLock();
                        }
                        result.success(null);
                        return;
                    }
                    break;
                case -1111911122:
                    // Uses CallNotifications.spareInstance, which callEnded and callConnected
                    // stop. startCallRingtone uses AlertPlayer.instance instead.
                    if (method.equals("startOutgoingCallRingtone")) {
                        CallNotifications.spareInstance.startRingtone(mainActivity);
                        result.success(null);
                        return;
                    }
                    break;
                case -1070257412:
                    // Order: stop both sounds, dismiss the notification with false, stop
                    // ActiveCallService, drop the over-lock-screen flag, and finally let
                    // RealtimeServiceHelper restart the background service if it is ready.
                    if (method.equals("callEnded")) {
                        java.lang.Object args = call.arguments;
                        java.util.Map<?, ?> argsMap
                                = args instanceof java.util.Map ? (java.util.Map<?, ?>) args : null;
                        java.lang.Object callIdValue = argsMap != null ? argsMap.get("call_id") : null;
                        String callId
                                = callIdValue != null ? callIdValue.toString() : null;
                        // Both players are stopped, since the call could have been ringing through
                        // either the incoming or the outgoing path.
                        AlertPlayer.instance.stop();
                        CallNotifications.spareInstance.stopRingtone();
                        var serviceRef = IncomingCallService.runningService;
                        CallNotifications.dismissIncomingCall(
                                mainActivity, callId, false);
                        // The STOP_ACTIVE_CALL action and the call_id extra mirror the START
                        // intent that callConnected builds for the same service.
                        var intent = new android.content.Intent(
                                mainActivity, ActiveCallService.class);
                        intent.setAction("com.obrilin.app.STOP_ACTIVE_CALL");
                        intent.putExtra("call_id", callId);
                        mainActivity.stopService(intent);
                        mainActivity.setShowOverLockscreen(false);
                        // Runs last, after the call service has been asked to stop.
                        RealtimeServiceHelper.startServiceIfReady(mainActivity);
                        result.success(null);
                        return;
                    }
                    break;
                case -1052778405:
                    // Clears pending events, queues two WorkManager cancellations, wipes the
                    // background-realtime preferences and disables the direct route.
                    // launchOperation returns at once, so the cancellations can still be running
                    // when success is sent.
                    if (method.equals("stopBackgroundRealtime")) {
                        mainActivity.clearPendingEvents();
                        var watchdog = FcmRouteWatchdog.WORK_CONSTRAINTS;
                        // Each cancellation gets its own WorkManagerImpl lookup and runs on that
                        // manager's serial task executor.
                        WorkManagerImpl cancelRequest = WorkManagerImpl.getInstance(mainActivity);
                        String workName = "CancelWorkByName_".concat("obrilin_fcm_route_watchdog_v1");
                        var dbExecutor = (SerialExecutorImpl)
                                cancelRequest.getWorkTaskExecutor().getSerialTaskExecutor();
                        Intrinsics.checkNotNullExpressionValue(dbExecutor, "workManagerImpl.workTask…ecutor.serialTaskExecutor");
                        OperationKt.launchOperation(
                                cancelRequest.getConfiguration().getTracer(), workName, dbExecutor,
                                new CancelWorkLambda(cancelRequest, 0));

                        // The second operation's name is built from a tag string. CancelWorkLambda
                        // receives only the manager and the int 1 here, against 0 for the first
                        // operation.
                        WorkManagerImpl cancelRequest2 = WorkManagerImpl.getInstance(mainActivity);
                        String tagName = "CancelWorkByTag_".concat("obrilin_fcm_route_evaluation");
                        var dbExecutor2 = (SerialExecutorImpl)
                                cancelRequest2.getWorkTaskExecutor().getSerialTaskExecutor();
                        Intrinsics.checkNotNullExpressionValue(dbExecutor2, "workManagerImpl.workTask…ecutor.serialTaskExecutor");
                        OperationKt.launchOperation(
                                cancelRequest2.getConfiguration().getTracer(), tagName, dbExecutor2,
                                new CancelWorkLambda(cancelRequest2, 1));
                        // Mode 0 is Context.MODE_PRIVATE, and apply writes in the background.
                        // Clearing the file also removes user_id, so a later
                        // backgroundDeliveryHealthSnapshot finds no match and reports false and
                        // nulls.
                        mainActivity.getSharedPreferences(
                                        "obrilin_background_realtime",
                                        0)
                                .edit()
                                .clear()
                                .apply();
                        // The same call deactivateBackgroundRealtime makes, here done after the
                        // stored settings are cleared.
                        RealtimeServiceHelper.disableDirectRoute(mainActivity);
                        result.success(null);
                        return;
                    }
                    break;
                case -1001921824:
                    if (method.equals("clearCallNotificationSession")) {
                        // Only the first step of stopBackgroundRealtime; scheduled work and
                        // preferences are left untouched.
                        mainActivity.clearPendingEvents();
                        result.success(null);
                        return;
                    }
                    break;
                case -894526421:
                    // On API 26 and later, the channel page for messages_v5 is tried first and the
                    // app-level page second. Below 26, only the app-level page is tried.
                    if (method.equals("openMessageNotificationSettings")) {
                        var helper = mainActivity.permissionHandler;
                        var context = helper.activity;
                        var intents = CollectionsKt.<android.content.Intent>createListBuilder();
                        // Notification channels and their settings action exist only from API 26.
                        if (Build.VERSION.SDK_INT >= 26) {
                            android.content.Intent channelIntent
                                    = new android.content.Intent(
                                    "android.settings.CHANNEL_NOTIFICATION_SETTINGS");
                            channelIntent.putExtra(
                                    "android.provider.extra.APP_PACKAGE",
                                    context.getPackageName());
                            channelIntent.putExtra(
                                    "android.provider.extra.CHANNEL_ID", "messages_v5");
                            intents.add(channelIntent);
                        }
                        // Also carries the CHANNEL_ID extra. It is added last, so it is tried only
                        // after the channel page fails.
                        android.content.Intent appIntent
                                = new android.content.Intent(
                                "android.settings.APP_NOTIFICATION_SETTINGS");
                        appIntent.putExtra(
                                "android.provider.extra.APP_PACKAGE",
                                context.getPackageName());
                        appIntent.putExtra(
                                "android.provider.extra.CHANNEL_ID", "messages_v5");
                        intents.add(appIntent);

                        Boolean started = Boolean.FALSE;
                        java.util.List<? extends android.content.Intent> ordered
                                = CollectionsKt.build(intents);
                        ListIterator<? extends android.content.Intent> iterator = ordered.listIterator(0);
                        // Intents are tried in the order of the built list. One that does
                        // not resolve, or whose start throws, is skipped, and the reply is false
                        // only when none could be started.
                        while (iterator.hasNext()) {
                            var intent = iterator.next();
                            if (intent.resolveActivity(context.getPackageManager()) == null) {
                                continue;
                            }
                            try {
                                context.startActivity(intent);
                                started = true;
                                break;
                            } catch (Exception ignored) {
                            }
                        }
                        result.success(started);
                        return;
                    }
                    break;
                case -758282465:
                    if (method.equals("startPlayUpdate")) {
                        Intrinsics.checkNotNullParameter(mainActivity, "context");
                        result.success(Boolean.FALSE);
                        return;
                    }
                    break;
                case -737817673:
                    // Unlike the message alert, there is no isResumed check, and title and body
                    // are neither trimmed nor blank-checked. An empty title string is sent as is;
                    // only a missing one gets the default.
                    if (method.equals("showForegroundFriendAcceptedAlert")) {
                        var args = call.arguments;
                        var argsMap = args instanceof Map ? (Map<?, ?>) args : null;
                        java.lang.Object friendIdValue = argsMap != null ? argsMap.get("friend_id") : null;
                        String friendId = friendIdValue != null ? friendIdValue.toString() : null;
                        if (friendId == null) {
                            friendId = "";
                        }
                        // A missing friend_id, or one that StringsKt.isBlank accepts, raises no alert, but
                        // the reply is still success(null).
                        if (!StringsKt.isBlank(friendId)) {
                            java.lang.Object messageIdValue = argsMap != null ? argsMap.get("message_id") : null;
                            String messageId = messageIdValue != null ? messageIdValue.toString() : null;
                            // A blank message_id counts as missing, so the fallback below applies
                            // to it too.
                            String messageId2 = messageId != null
                                    && !StringsKt.isBlank(messageId) ? messageId : null;
                            // The id is derived from the friend, so friend_id 17 gives
                            // "friend-accepted-17", and repeats for the same friend share one id.
                            if (messageId2 == null) {
                                messageId2 = "friend-accepted-".concat(friendId);
                            }
                            java.lang.Object titleValue = argsMap != null ? argsMap.get("title") : null;
                            // Any type is taken through toString, so a numeric title becomes its
                            // digits and not the default.
                            String title = titleValue != null ? titleValue.toString() : null;
                            if (title == null) {
                                title = mainActivity.getString(R.string.friend_alert_title);
                                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                            }
                            java.lang.Object bodyValue = argsMap != null ? argsMap.get("body") : null;
                            String body = bodyValue != null ? bodyValue.toString() : null;
                            if (body == null) {
                                body = mainActivity.getString(R.string.friend_accepted_body);
                                Intrinsics.checkNotNullExpressionValue(body, "getString(...)");
                            }
                            var router = ImFirebaseMessagingService.pushRouter;
                            // The badge value is the fixed string "0".
                            var payload = MapBuilder.of(
                                    new StringPair("type", "friend_accepted"),
                                    new StringPair("message_id", messageId2),
                                    new StringPair("friend_id", friendId),
                                    new StringPair("title", title),
                                    new StringPair("body", body),
                                    new StringPair("badge", "0")
                            );
                            router.checkMessageAlertLedger(mainActivity, payload);
                        }
                        result.success(null);
                        return;
                    }
                    break;
                case -709828289:
                    // Stops AlertPlayer.instance and dismisses the notification, but unlike
                    // callAccepted it never calls IncomingCallRegistry.disconnectCall.
                    if (method.equals("takeOverIncomingCall")) {
                        java.lang.Object args = call.arguments;
                        java.util.Map<?, ?> argsMap
                                = args instanceof java.util.Map ? (java.util.Map<?, ?>) args : null;
                        java.lang.Object callIdValue = argsMap != null ? argsMap.get("call_id") : null;
                        String callId
                                = callIdValue != null ? callIdValue.toString() : null;
                        AlertPlayer.instance.stop();
                        var serviceRef = IncomingCallService.runningService;
                        var takeOverMethod = call.method;
                        Intrinsics.checkNotNullExpressionValue(takeOverMethod, "method");
                        // Compares the name the case already matched, so isTakeOver is true and
                        // the dismissal gets the same flag as callAccepted.
                        boolean isTakeOver = takeOverMethod.equals("takeOverIncomingCall");
                        CallNotifications.dismissIncomingCall(mainActivity, callId, isTakeOver);
                        result.success(null);
                        return;
                    }
                    break;
                case -551216036:
                    // The intent is not resolved first; only a thrown exception turns the reply
                    // into false.
                    if (method.equals("openSystemSettings")) {
                        var helper = mainActivity.permissionHandler;
                        try {
                            helper.activity.startActivity(
                                    new android.content.Intent("android.settings.SETTINGS"));
                            result.success(Boolean.TRUE);
                        } catch (Exception e) {
                            result.success(Boolean.FALSE);
                        }
                        return;
                    }
                    break;
                case -458329677:
                    if (method.equals("openBatteryOptimizationSettings")) {
                        var helper = mainActivity.permissionHandler;
                        try {
                            helper.activity.startActivity(
                                    new android.content.Intent(
                                            "android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"));
                            result.success(Boolean.TRUE);
                        } catch (Exception e) {
                            result.success(Boolean.FALSE);
                        }
                        return;
                    }
                    break;
                case -379610475:
                    // The image bytes stay in process memory and the clipboard only gets a content
                    // URI pointing at them.
                    if (method.equals("copyImageToClipboard")) {
                        java.lang.Object arguments = call.arguments;
                        Map<?, ?> argsMap
                                = arguments instanceof Map ? (Map<?, ?>) arguments : null;
                        java.lang.Object bytes = argsMap != null ? argsMap.get("bytes") : null;
                        // Missing or empty bytes answer false and leave the last copy in place.
                        if (!(bytes instanceof byte[]) || ((byte[]) bytes).length == 0) {
                            result.success(Boolean.FALSE);
                            return;
                        }
                        // argsMap is non-null here, because bytes could only be a byte array if it
                        // was read from the map.
                        java.lang.Object nameValue = argsMap.get("display_name");
                        // A missing or blank name becomes "image.png". Any other value, String or
                        // not, is used through toString.
                        String displayName = nameValue == null || StringsKt.isBlank(nameValue.toString())
                                ? "image.png" : nameValue.toString();
                        // A fresh token replaces the last copy, so its URI no longer resolves.
                        String token = java.util.UUID.randomUUID().toString();
                        // The bytes, token and name are kept in IMAGE_STATE.current; the clip
                        // below carries only the URI built from the same token.
                        ImageClipboardProvider.IMAGE_STATE.current = new ClipboardImage((byte[]) bytes, token, displayName);
                        Uri uri = Uri.parse("content://" + mainActivity.getPackageName() + ".image_clipboard/image/" + token);
                        mainActivity.getSystemService(android.content.ClipboardManager.class).setPrimaryClip(
                                android.content.ClipData.newUri(mainActivity.getContentResolver(), displayName, uri));
                        result.success(Boolean.TRUE);
                        return;
                    }
                    break;
                case -355241566:
                    if (method.equals("startCallRingtone")) {
                        AlertPlayer.instance.start(mainActivity);
                        result.success(null);
                        return;
                    }
                    break;
                case -218128932:
                    // Only one request may be open at a time. When it is accepted, the Result is
                    // handed to the permission handler, so this branch sends no reply of its own.
                    if (method.equals("ensureCallMediaPermissions")) {
                        var arguments = call.arguments;
                        Map<?, ?> argsMap = arguments instanceof Map ? (Map<?, ?>) arguments : null;
                        var handler = mainActivity.callPermissionHandler;
                        java.lang.Object kindValue = argsMap != null ? argsMap.get("kind") : null;
                        String kind = kindValue != null ? kindValue.toString() : null;
                        // A second call while pendingResult is set gets the error at once, and the
                        // first request keeps its Result.
                        if (handler.pendingResult != null) {
                            result.error("call_media_permission_active",
                                    "A call media permission request is already active.",
                                    null);
                        } else {
                            // Only the exact string "video" requests the camera. Any other kind,
                            // or none, leaves videoRequested false.
                            handler.videoRequested = Intrinsics.areEqual(kind, "video");
                            handler.pendingResult = result;
                            handler.start();
                        }
                        return;
                    }
                    break;
                case -115419102:
                    if (method.equals("backgroundDeliveryHealthSnapshot")) {
                        // The cast throws if expected_user_id is present but not a String.
                        String userId
                                = (String) call.argument("expected_user_id");
                        Intrinsics.checkNotNullParameter(mainActivity, "context");
                        SharedPreferences prefs = mainActivity.getSharedPreferences("obrilin_background_realtime", 0);
                        // The snapshot belongs to the expected user only when the stored user_id
                        // equals it. For example, expected "u1" with stored "u2" gives false and
                        // three nulls.
                        boolean isValid = userId != null && !StringsKt.isBlank(userId) && Intrinsics.areEqual(prefs.getString("user_id", null), userId);
                        // Timestamps are only reported for the expected user and only when positive
                        Long status2 = null;
                        if (isValid) {
                            long heartbeatAt = prefs.getLong("last_local_status_heartbeat_at_ms", 0L);
                            if (heartbeatAt > 0L) {
                                status2 = heartbeatAt;
                            }
                        }
                        // The flag is false for any other user even when the stored value is true.
                        boolean isFlagEnabled = isValid && prefs.getBoolean("self_hosted_route_was_ready", false);
                        Long status3 = null;
                        if (isValid) {
                            long gapAt = prefs.getLong("last_stale_heartbeat_gap_at_ms", 0L);
                            if (gapAt > 0L) {
                                status3 = gapAt;
                            }
                        }
                        Long gapDuration = null;
                        if (isValid) {
                            long duration = prefs.getLong("last_stale_heartbeat_gap_duration_ms", 0L);
                            if (duration > 0L) {
                                gapDuration = duration;
                            }
                        }

                        // The flag is always a Boolean; each timestamp is a Long above zero or
                        // null.
                        var params = MapBuilder.of(
                                new StringPair("self_hosted_route_was_ready", Boolean.valueOf(isFlagEnabled)),
                                new StringPair("last_local_status_heartbeat_at_ms", status2),
                                new StringPair("last_stale_heartbeat_gap_at_ms", status3),
                                new StringPair("last_stale_heartbeat_gap_duration_ms", gapDuration)
                        );
                        result.success(params);
                        return;
                    }
                    break;
                case -76297665:
                    // Differs from stageBackgroundRealtime only by the enableDirectRoute call
                    // after the watchdog is scheduled.
                    if (method.equals("configureBackgroundRealtime")) {
                        java.lang.Object arguments = call.arguments;
                        java.util.Map<?, ?> argsMap
                                = arguments instanceof java.util.Map ? (java.util.Map<?, ?>) arguments : null;

                        java.lang.Object apiBaseValue = argsMap != null ? argsMap.get("api_base_url") : null;
                        String apiBaseUrl = apiBaseValue != null ? apiBaseValue.toString() : null;
                        if (apiBaseUrl == null) {
                            apiBaseUrl = "";
                        }

                        java.lang.Object deviceIdValue = argsMap != null ? argsMap.get("device_id") : null;
                        String deviceId = deviceIdValue != null ? deviceIdValue.toString() : null;
                        if (deviceId == null) {
                            deviceId = "";
                        }
                        java.lang.Object userIdValue = argsMap != null ? argsMap.get("user_id") : null;
                        String userId = userIdValue != null ? userIdValue.toString() : null;
                        if (userId == null) {
                            userId = "";
                        }

                        java.lang.Object tokenValue = argsMap != null ? argsMap.get("background_realtime_token") : null;
                        String backgroundRealtimeToken = tokenValue != null ? tokenValue.toString() : null;
                        if (backgroundRealtimeToken == null) {
                            backgroundRealtimeToken = "";
                        }

                        Intrinsics.checkNotNullParameter(mainActivity, "context");
                        // A missing token is passed as "", the same as in stageBackgroundRealtime.
                        RealtimeServiceHelper.scheduleWatchdog(mainActivity,
                                apiBaseUrl,
                                deviceId,
                                userId,
                                backgroundRealtimeToken);

                        // Runs after scheduling, so the route is enabled with the new values
                        // already handed on.
                        RealtimeServiceHelper.enableDirectRoute(mainActivity);
                        result.success(null);
                        return;
                    }
                    break;
                case 39090570:
                    // Converts the arguments to a string map, resolves call data from it, and then
                    // reports the call.
                    if (method.equals("registerIncomingCallWithTelecom")) {
                        java.lang.Object arguments = call.arguments;
                        java.util.Map<?, ?> argsMap
                                = arguments instanceof java.util.Map ? (java.util.Map<?, ?>) arguments : null;
                        java.util.Map stringMap = null;
                        // Without a Map argument, MapsKt.emptyMap() is used instead of the converted map.
                        if (argsMap != null) {
                            Set<? extends java.util.Map.Entry<?, ?>> entrySet = argsMap.entrySet();
                            if (entrySet != null) {
                                // Keep only String keys, with values turned into strings
                                ArrayList<StringPair> pairs = new ArrayList<>();
                                for (java.util.Map.Entry<?, ?> entry : entrySet) {
                                    java.lang.Object k = entry.getKey();
                                    var v = entry.getValue();
                                    String key = k instanceof String ? (String) k : null;
                                    if (key != null) {
                                        // A null value becomes "", so {"call_id": 5, "caller":
                                        // null} becomes {"call_id": "5", "caller": ""}.
                                        String stringValue = v != null ? v.toString() : null;
                                        if (stringValue == null) {
                                            stringValue = "";
                                        }
                                        pairs.add(new StringPair(key, stringValue));
                                    }
                                }
                                stringMap = MapBuilder.toMap(pairs);
                            }
                        }
                        if (stringMap == null) {
                            stringMap = MapsKt.emptyMap();
                        }
                        var resolved = CallNotifications.resolveActiveCallData(mainActivity, stringMap);
                        // true only when resolveActiveCallData returns data and reportIncomingCall
                        // also returns true. A null from the first call skips the second.
                        Boolean resultValue = Boolean.valueOf(resolved != null && IncomingCallRegistry.reportIncomingCall(mainActivity, resolved));
                        result.success(resultValue);
                        return;
                    }
                    break;
                case 272872416:
                    if (method.equals("simulateBackgroundDeliveryHeartbeatGap")) {
                        result.notImplemented();
                        return;
                    }
                    break;
                case 417337595:
                    if (method.equals("ensureFullScreenCallAccess")) {
                        Boolean success = Boolean.TRUE;
                        // Below API 34 the reply is true with no check, since this branch checks
                        // full-screen intent access only from 34.
                        if (Build.VERSION.SDK_INT >= 34) {
                            var notificationManager = mainActivity.getSystemService(NotificationManager.class);
                            // On 34 and later, without access, the settings page is opened and the
                            // reply is false whether or not the page opened.
                            if (!notificationManager.canUseFullScreenIntent()) {
                                try {
                                    mainActivity.startActivity(new android.content.Intent(
                                            "android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT",
                                            android.net.Uri.parse("package:" + mainActivity.getPackageName())));
                                } catch (Exception ignored) {
                                }
                                // Set after the try, so a page that fails to open still gives
                                // false without an error.
                                success = Boolean.FALSE;
                            }
                        }
                        result.success(success);
                        return;
                    }
                    break;
                case 420794101:
                    // Chooses a settings page from the next_setting value of the permission
                    // handler's status report.
                    if (method.equals("openChinaRequiredPermissionSetting")) {
                        var helper = mainActivity.permissionHandler;
                        var context = helper.activity;
                        java.lang.Object status = helper.getStatusReport().get("next_setting");
                        String nextSetting = status != null ? status.toString() : null;
                        android.content.Intent intent = null;
                        // "notifications" opens the app's notification page, and
                        // "battery_optimization" opens the request to ignore optimizations for
                        // this package.
                        if (Intrinsics.areEqual(nextSetting, "notifications")) {
                            intent = new android.content.Intent(
                                    "android.settings.APP_NOTIFICATION_SETTINGS");
                            intent.putExtra(
                                    "android.provider.extra.APP_PACKAGE", context.getPackageName());
                        } else if (Intrinsics.areEqual(
                                nextSetting, "battery_optimization")) {
                            intent = new android.content.Intent(
                                    "android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS",
                                    android.net.Uri.parse("package:" + context.getPackageName()));
                        }
                        // Any other next_setting value, or none, replies false without opening
                        // anything.
                        if (intent == null) {
                            result.success(Boolean.FALSE);
                        } else {
                            try {
                                context.startActivity(intent);
                                result.success(Boolean.TRUE);
                            } catch (Exception e) {
                                result.success(Boolean.FALSE);
                            }
                        }
                        return;
                    }
                    break;
                case 871091088:
                    // Hands the activity's queued push events to the caller once and marks the
                    // channel ready.
                    if (method.equals("initialize")) {
                        java.util.List<java.util.Map<String, Object>> pending;
                        // The copy and the clear happen under one lock on the list, so writers
                        // that lock the same list cannot slip an event between the two.
                        synchronized (mainActivity.pendingPushEvents) {
                            pending = CollectionsKt.toList(mainActivity.pendingPushEvents);
                            mainActivity.pendingPushEvents.clear();
                        }
                        // Set after the snapshot is taken and before any filtering or reply.
                        mainActivity.channelReady = true;

                        java.util.List<java.util.Map<String, Object>> events = new ArrayList<>();
                        // The body makes a single pass, because the break after the for loop ends
                        // it.
                        do {
                            for (java.util.Map<String, Object> event : pending) {
                                java.util.Map<String, String> normalized;
                                java.util.Set<String> passThroughEvents
                                        = SetsKt.setOf(new String[]{
                                        "incomingCall", "callAnswered", "callRejected"});
                                // Events outside these three names are kept unchanged. The three
                                // call events are kept only when isSameAccountSession accepts a
                                // string copy of them.
                                if (!passThroughEvents.contains(event.get("event"))) {
                                    events.add(event);
                                    continue;
                                }
                                // The copy turns every value into a string and null into "", so
                                // {"event": "incomingCall", "badge": 3} becomes {"event":
                                // "incomingCall", "badge": "3"}.
                                var copy
                                        = new LinkedHashMap<String, String>(
                                        MapsKt.mapCapacity(
                                                event.size()));
                                for (var entry : event.entrySet()) {
                                    java.lang.Object value = entry.getValue();
                                    var stringValue = value != null ? value.toString() : null;
                                    copy.put(entry.getKey(), stringValue != null ? stringValue : "");
                                }
                                normalized = copy;
                                // The original event is added, not the string copy that was
                                // checked.
                                if (CallNotifications.isSameAccountSession(
                                        mainActivity, normalized)) {
                                    events.add(event);
                                }
                            }
                            break;
                        } while (true);
                        var instance = CallNotifications.defaultInstance;
                        // Events drained from CallNotifications.defaultInstance are appended after
                        // the activity's events, without the account check.
                        var drained = instance.drainPendingEvents(mainActivity);
                        events = CollectionsKt.plus(events, drained);
                        result.success(events);
                        return;
                    }
                    break;
                case 889401421:
                    // Only turns off the direct route; scheduled work and stored settings remain,
                    // unlike stopBackgroundRealtime.
                    if (method.equals("deactivateBackgroundRealtime")) {
                        RealtimeServiceHelper.disableDirectRoute(mainActivity);
                        result.success(null);
                        return;
                    }
                    break;
                case 941994996:
                    // Reports which OEM family was detected and whether any autostart-related
                    // settings screen can be opened, without opening one.
                    if (method.equals("oemAutostartGuidance")) {
                        var helper = mainActivity.permissionHandler;
                        String manufacturer = Build.MANUFACTURER;
                        String brand = Build.BRAND;
                        // The family name comes from OemAutoStartHelper.getOemName, which is also
                        // used to pick the candidate activities.
                        var oemName = OemAutoStartHelper.getOemName();
                        StringPair familyPair = new StringPair("oem_family", oemName);
                        Context context = helper.activity;
                        String packageName = context.getPackageName();
                        Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");
                        List<LaunchTarget> autoStartActivities
                                = (List<LaunchTarget>) OemAutoStartHelper.getAutoStartActivities(oemName, packageName);
                        // Settings are available if any OEM screen resolves, else if the app details screen does
                        boolean available = false;
                        // Intents are built only to test resolution; none is started here.
                        for (LaunchTarget activityTarget : autoStartActivities) {
                            if (NotificationPermissionHelper.buildIntent(activityTarget)
                                    .resolveActivity(context.getPackageManager()) != null) {
                                available = true;
                                break;
                            }
                        }
                        // The app details page is the same fallback that openOemAutostartSetting
                        // opens.
                        if (!available) {
                            if (new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                                    Uri.parse("package:" + context.getPackageName()))
                                    .resolveActivity(context.getPackageManager()) != null) {
                                available = true;
                            }
                        }
                        var status = MapBuilder.of(
                                familyPair,
                                new StringPair("settings_available", Boolean.valueOf(available)));
                        result.success(status);
                        return;
                    }
                    break;
                case 1178132584:
                    // Any value is stored through toString. A missing or null conversation_id
                    // clears MainActivity.activeChannel.
                    if (method.equals("setForegroundConversation")) {
                        java.lang.Object arguments = call.arguments;
                        Map<?, ?> argsMap
                                = arguments instanceof Map ? (Map<?, ?>) arguments : null;
                        java.lang.Object conversationId
                                = argsMap != null ? argsMap.get("conversation_id") : null;
                        // Written straight to a static field, so the value is shared by every
                        // MainActivity instance in the process.
                        MainActivity.activeChannel = conversationId != null ? conversationId.toString() : null;
                        result.success(null);
                        return;
                    }
                    break;
                case 1531287854:
                    // count goes through toString, so 5, "5" and 5L all parse. 5.0 gives "5.0",
                    // which fails to parse and leaves 0.
                    if (method.equals("setBadgeCount")) {
                        java.lang.Object arguments = call.arguments;
                        java.util.Map<?, ?> argsMap
                                = arguments instanceof java.util.Map ? (java.util.Map<?, ?>) arguments : null;
                        int value = 0;
                        java.lang.Object countValue
                                = argsMap != null ? argsMap.get("count") : null;
                        // A missing count is not rejected; it sets the badge to 0.
                        if (countValue != null) {
                            java.lang.String countStr = countValue.toString();
                            if (countStr != null) {
                                // A missing count, or a null from StringsKt.toIntOrNull, leaves the badge at 0.
                                Integer parsed = StringsKt.toIntOrNull(countStr);
                                if (parsed != null) {
                                    value = parsed;
                                }
                            }
                        }
                        var router
                                = ImFirebaseMessagingService.pushRouter;
                        // A zero or negative parsed value is passed on unchanged.
                        CallNotifications.updateUnreadBadge(mainActivity, value);
                        result.success(null);
                        return;
                    }
                    break;
                case 1532912203:
                    // Sounds are stopped, the call is disconnected, the notification is dismissed
                    // and the over-lock-screen flag is set before the call id and permissions are
                    // checked. All of this happens even when the reply is an error.
                    if (method.equals("callConnected")) {
                        var callAlerts = mainActivity;
                        java.lang.Object arguments = call.arguments;
                        java.util.Map<?, ?> argsMap
                                = arguments instanceof java.util.Map ? (java.util.Map<?, ?>) arguments : null;
                        java.lang.Object callIdValue = argsMap != null ? argsMap.get("call_id") : null;
                        String callId
                                = callIdValue != null ? callIdValue.toString() : null;
                        // Both players are stopped, as in callEnded.
                        AlertPlayer.instance.stop();
                        CallNotifications.spareInstance.stopRingtone();
                        IncomingCallRegistry.disconnectCall(callId);
                        var serviceRef = IncomingCallService.runningService;
                        CallNotifications.dismissIncomingCall(
                                callAlerts, callId, true);
                        callAlerts.setShowOverLockscreen(true);

                        java.lang.Object kindValue = argsMap != null ? argsMap.get("kind") : null;
                        String callKind = kindValue != null ? kindValue.toString() : null;
                        // A missing or blank call_id also gets call_media_permission_required, and
                        // no service is started.
                        if (callId == null || StringsKt.isBlank(callId)) {
                            result.error("call_media_permission_required",
                                    "Microphone or camera permission is required for an active call.",
                                    null);
                        } else {
                            var videoMode = Intrinsics.areEqual(callKind, "video");
                            // 0 is PackageManager.PERMISSION_GRANTED.
                            int micCheck = ContextCompat.checkSelfPermission(callAlerts, "android.permission.RECORD_AUDIO");
                            // The microphone check runs on every call. The camera check is added
                            // only for video. Any non-zero value from checkSelfPermission ends in the error,
                            // and the service is not started.
                            if (micCheck != 0 || videoMode && ContextCompat.checkSelfPermission(callAlerts, "android.permission.CAMERA") != 0) {
                                result.error("call_media_permission_required",
                                        "Microphone or camera permission is required for an active call.",
                                        null);
                            } else {
                                var intent = new android.content.Intent(callAlerts, ActiveCallService.class);
                                intent.setAction("com.obrilin.app.START_ACTIVE_CALL");
                                intent.putExtra("call_id", callId);
                                // kind defaults to "audio" only for the extra. videoMode above
                                // already treated a null kind as not video.
                                if (callKind == null) {
                                    callKind = "audio";
                                }
                                intent.putExtra("kind", callKind);
                                try {
                                    // From API 26 on the start goes through startForegroundService. Older
                                    // devices use a plain startService.
                                    if (Build.VERSION.SDK_INT >= 26) {
                                        ContextCompat.startForegroundService(
                                                callAlerts, intent);
                                    } else {
                                        callAlerts.startService(intent);
                                    }
                                } catch (SecurityException | IllegalStateException ignored) {
                                    // A start that throws SecurityException or
                                    // IllegalStateException is reported with the same permission
                                    // error as a missing grant.
                                    result.error("call_media_permission_required",
                                            "Microphone or camera permission is required for an active call.",
                                            null);
                                    return;
                                }
                                result.success(null);
                            }
                        }
                        return;
                    }
                    break;
                case 1609782808:
                    // Returns the same report whose next_setting value
                    // openChinaRequiredPermissionSetting reads.
                    if (method.equals("chinaPermissionStatus")) {
                        var helper = mainActivity.permissionHandler;
                        var status = helper.getStatusReport();
                        result.success(status);
                        return;
                    }
                    break;
                case 1817680778:
                    // Tries each OEM target in order, and the first one that resolves and starts
                    // wins. buildIntent is called once to test resolution and again to start.
                    if (method.equals("openOemAutostartSetting")) {
                        var helper = mainActivity.permissionHandler;
                        String manufacturer = Build.MANUFACTURER;
                        String brand = Build.BRAND;
                        var oemName = OemAutoStartHelper.getOemName();
                        var context = helper.activity;
                        String packageName = context.getPackageName();
                        Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");
                        List<LaunchTarget> autoStartActivities
                                = (List<LaunchTarget>) OemAutoStartHelper.getAutoStartActivities(oemName, packageName);
                        // Holds the LaunchTarget that started, not an Intent; only whether it is
                        // null is used.
                        java.lang.Object matchedIntent = null;
                        for (LaunchTarget activityTarget : autoStartActivities) {
                            Intrinsics.checkNotNullParameter(activityTarget, "target");
                            var intent = NotificationPermissionHelper.buildIntent(activityTarget);
                            if (intent.resolveActivity(context.getPackageManager()) == null) {
                                continue;
                            }
                            // A fresh intent is built for the start instead of reusing the one
                            // tested above.
                            var intentToValidate = NotificationPermissionHelper.buildIntent(activityTarget);
                            try {
                                helper.activity.startActivity(intentToValidate);
                                matchedIntent = activityTarget;
                                break;
                            } catch (Exception ignored) {
                            }
                        }
                        // Reaches the app details page only when no OEM target started. true means
                        // some settings screen was opened.
                        boolean result2 = false;
                        if (matchedIntent == null) {
                            var fallbackIntent = new android.content.Intent(
                                    "android.settings.APPLICATION_DETAILS_SETTINGS",
                                    android.net.Uri.parse(
                                            "package:" + context.getPackageName()));
                            if (fallbackIntent.resolveActivity(
                                    context.getPackageManager()) != null) {
                                try {
                                    context.startActivity(fallbackIntent);
                                    result2 = true;
                                } catch (Exception ignored) {
                                }
                            }
                        } else {
                            result2 = true;
                        }
                        result.success(result2);
                        return;
                    }
                    break;
                case 1884230580:
                    // Only one request may be open at a time. When it is accepted, the Result is
                    // stored and the permission handler answers it later.
                    if (method.equals("requestChinaRuntimePermissions")) {
                        var helper = mainActivity.permissionHandler;
                        var activeRequest
                                = helper.pendingResult;
                        if (activeRequest != null) {
                            result.error(
                                    "permission_request_active",
                                    "A permission request is already active.",
                                    null);
                        } else {
                            // Stored before requestNextPermission runs, so the handler already has
                            // the Result when the first request goes out.
                            helper.pendingResult = result;
                            helper.requestNextPermission();
                        }
                        return;
                    }
                    break;
                default:
                    break;
            }
        }
        // Reached by a null method, an unknown name, or a name whose hash matches a case but whose
        // equals check fails.
        result.notImplemented();
    }

}
