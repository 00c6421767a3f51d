/*
 * Runnable that performs one of three jobs, chosen by mode: it handles a text frame from the
 * realtime WebSocket (mode 0), classifies a WebSocket failure (mode 1), or starts the background
 * Flutter engine for Firebase messaging (any other mode; the first constructor sets 2). The fields
 * are shared slots whose types depend on mode. target is the service or the executor, and
 * callbackHandle is a connection id or a Dart callback handle. payload and extra hold the socket
 * and the message text or error, or the loader and the engine arguments. Both realtime modes first
 * check that the connection id and socket are still current, so tasks queued for an older socket
 * do nothing.
 */
package alert;

import io.flutter.plugins.firebase.messaging.ContextHolder;

import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.SystemClock;
import android.util.Log;

import com.obrilin.app.BackgroundRealtimeService;
import com.obrilin.app.ImFirebaseMessagingService;
import com.obrilin.app.MainActivity;
import com.obrilin.app.R;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterShellArgs;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.loader.FlutterLoader;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundExecutor;
import io.flutter.view.FlutterCallbackInformation;

import java.io.EOFException;
import java.io.Serializable;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

import javax.net.ssl.SSLException;

import org.json.JSONObject;

public final class BackgroundMessageTask implements Runnable {
    /**
     * 0 means an incoming text frame, 1 a socket failure, and anything else a background engine
     * start; run() casts the other fields according to this value.
     */
    public final int mode;

    public final Object target;
    /**
     * Holds the realtime connection id in modes 0 and 1, and the Dart callback handle otherwise.
     */
    public final long callbackHandle;
    public final Object payload;
    public final Object extra;

    /**
     * Always builds the engine-start task, because mode 2 falls to the default branch of run().
     */
    public BackgroundMessageTask(FlutterFirebaseMessagingBackgroundExecutor backgroundExecutor, FlutterLoader loader, FlutterShellArgs engineArgs, long callbackHandle) {
        this.mode = 2;
        this.target = backgroundExecutor;
        this.payload = loader;
        this.extra = engineArgs;
        this.callbackHandle = callbackHandle;
    }

    /**
     * Callers pass mode 0 with the raw message String as extra, or mode 1 with an Exception; a
     * mismatched pair fails with ClassCastException when run() casts extra.
     */
    public BackgroundMessageTask(BackgroundRealtimeService service, long connectionId, okhttp3.WebSocket socket, Serializable extra, int mode) {
        this.mode = mode;
        this.target = service;
        this.callbackHandle = connectionId;
        this.payload = socket;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                BackgroundRealtimeService service = (BackgroundRealtimeService) this.target;
                long connectionId = this.callbackHandle;
                okhttp3.WebSocket socket = (okhttp3.WebSocket) this.payload;
                String rawMessage = (String) this.extra;
                // Drops frames from a socket that has since been replaced, or whose connection id
                // is no longer current.
                if (!service.isCurrentConnection(connectionId) || service.webSocket != socket) {
                    return;
                }
                // Liveness is refreshed before parsing, so even a frame that is not valid JSON
                // counts as a sign that the link is alive.
                service.sessionHandler.updatedAt = SystemClock.elapsedRealtime();
                BackgroundRealtimeService.refreshLiveness(connectionId, socket, service);
                JSONObject json;
                try {
                    json = new JSONObject(rawMessage);
                } catch (Exception e) {
                    return;
                }

                JSONObject callObject = json.optJSONObject("call");
                String event = json.optString("event");
                // Group call events are decided by the call's own status fields, not by the event
                // name. optString yields an empty string for a missing key, so an absent status
                // never matches the sets below.
                if (StringsKt.startsWith(event, "call.", false) && callObject != null && callObject.optBoolean("is_group")) {
                    String status = callObject.optString("status");
                    String participantStatus = callObject.optString("participant_status");
                    // Rings only while the call is live and this participant has not answered. For
                    // example, status "accepted" with participant_status "ringing" rings, but
                    // participant_status "accepted" or "declined" dismisses instead.
                    if (SetsKt.setOf(new String[]{"offering", "ringing", "accepted"}).contains(status)
                            && SetsKt.setOf(new String[]{"offering", "ringing"}).contains(participantStatus)) {
                        service.handleIncomingCall(json);
                    } else {
                        String dismissedCallId = null;
                        String groupCallId = callObject.optString("id");
                        // A blank or missing id leaves dismissedCallId null, so nothing is
                        // dismissed.
                        if (!StringsKt.isBlank(groupCallId)) {
                            dismissedCallId = groupCallId;
                        }
                        if (dismissedCallId != null) {
                            CallNotifications.dismissIncomingCall(service, dismissedCallId, false);
                        }
                    }
                } else {
                    // Non-group events, and events that are not call events, are dispatched by
                    // event name.
                    String eventName = json.optString("event");
                    if (eventName != null) {
                        switch (eventName) {
                            case "call.ringing":
                            case "call.offering":
                                service.handleIncomingCall(json);
                                break;
                            case "call.rejected":
                            case "call.cancelled":
                            case "call.missed":
                            case "call.failed":
                            // Every terminal call state only clears the incoming-call notification
                            // for the call id; a blank id is turned into null and skipped.
                            case "call.ended": {
                                JSONObject endedCall = json.optJSONObject("call");
                                if (endedCall != null) {
                                    String endedCallId = endedCall.optString("id");
                                    if (endedCallId != null) {
                                        if (StringsKt.isBlank(endedCallId)) {
                                            endedCallId = null;
                                        }
                                        if (endedCallId != null) {
                                            CallNotifications.dismissIncomingCall(service, endedCallId, false);
                                        }
                                    }
                                }
                                break;
                            }
                            case "call.accepted": {
                                JSONObject callObj = json.optJSONObject("call");
                                if (callObj == null) {
                                    return;
                                }

                                String acceptedCallId = callObj.optString("id");
                                if (StringsKt.isBlank(acceptedCallId)) {
                                    acceptedCallId = null;
                                }
                                if (acceptedCallId == null) {
                                    return;
                                }
                                SharedPreferences acceptPrefs = service.getSharedPreferences("obrilin_background_realtime", 0);
                                String actorDeviceId = callObj.optString("actor_device_id");
                                if (StringsKt.isBlank(actorDeviceId)) {
                                    actorDeviceId = null;
                                }
                                String acceptDeviceId = acceptPrefs.getString("device_id", null);

                                // matches records whether this device took the call. It starts
                                // true when the registry holds a connection for the id in the
                                // ACTIVE state.
                                boolean matches = false;
                                if (!StringsKt.isBlank(acceptedCallId)) {
                                    TelecomConnection telecomConnection = (TelecomConnection) IncomingCallRegistry.callsById.get(acceptedCallId);
                                    if (telecomConnection != null && (CallState) telecomConnection.state.value == CallState.ACTIVE) {
                                        matches = true;
                                    }
                                }
                                // When both the event's actor device id and the stored device_id
                                // are non-blank, their equality overrides the registry check. For
                                // example, actor "d1" with stored "d1" gives true even with no
                                // active connection, while "d2" gives false even with one.
                                if (actorDeviceId != null && !StringsKt.isBlank(actorDeviceId)
                                        && acceptDeviceId != null && !StringsKt.isBlank(acceptDeviceId)) {
                                    matches = actorDeviceId.equals(acceptDeviceId);
                                }
                                // On a match the local connection is disconnected before the
                                // notification is dismissed, and the match flag is passed along to
                                // the dismiss call.
                                if (matches) {
                                    IncomingCallRegistry.disconnectCall(acceptedCallId);
                                }
                                CallNotifications.dismissIncomingCall(service, acceptedCallId, matches);
                                break;
                            }
                            case "message.created": {
                                JSONObject message = json.optJSONObject("message");
                                // should_notify suppresses the alert only when the key is present
                                // and false; a missing key means notify.
                                if (message == null || json.has("should_notify")
                                        && !json.optBoolean("should_notify", true)) {
                                    return;
                                }
                                String userId = service.getSharedPreferences("obrilin_background_realtime", 0)
                                        .getString("user_id", null);
                                // Messages sent by the stored user are skipped unless they are
                                // flagged incoming_on_device. optString never returns null, so
                                // with no stored user_id this comparison is always false and
                                // nothing is skipped.
                                if (Objects.equals(message.optString("sender_id"), userId)
                                        && !message.optBoolean("incoming_on_device", false)) {
                                    return;
                                }
                                String messageId = message.optString("id");
                                if (StringsKt.isBlank(messageId)) {
                                    return;
                                }
                                // While the activity is resumed no notification is posted, but the
                                // delivery is still reported together with the current sound
                                // state.
                                if (MainActivity.isResumed) {
                                    service.reportDelivery(messageId, "foreground_suppressed", CallNotifications.soundState(service));
                                    return;
                                }
                                CallNotifications pushRouterMessage = ImFirebaseMessagingService.pushRouter;
                                // The badge counter is incremented before the notification is
                                // built, and its new value goes into the payload as a string.
                                int badgeCount = CallNotifications.incrementBadgeCount(service);
                                Object titleValue = json.opt("notification_title");
                                Object senderNameValue = json.opt("notification_sender_name");
                                boolean isGroup = Objects.equals(json.opt("notification_is_group"), Boolean.TRUE);
                                String defaultTitle = service.getString(R.string.message_default_title);
                                String messageBody = service.getString(R.string.message_default_body);
                                // A missing or non-string value becomes an empty string, so the
                                // checks below never see null.
                                String senderName;
                                if (senderNameValue instanceof String) {
                                    senderName = StringsKt.trim((String) senderNameValue).toString();
                                } else {
                                    senderName = null;
                                }
                                if (senderName == null) {
                                    senderName = "";
                                }
                                String messageTitle;
                                if (titleValue instanceof String) {
                                    messageTitle = StringsKt.trim((String) titleValue).toString();
                                } else {
                                    messageTitle = null;
                                }
                                if (messageTitle == null) {
                                    messageTitle = "";
                                }
                                // The title falls back to the resource default when it is blank
                                // after trimming. The body is always the resource default, never
                                // the message text.
                                if (StringsKt.isBlank(messageTitle)) {
                                    messageTitle = defaultTitle;
                                }
                                // Group messages show the sender in front of the body
                                if (isGroup && senderName.length() > 0) {
                                    messageBody = senderName + ": " + messageBody;
                                }
                                // The result of checkMessageAlertLedger is the third argument to
                                // reportDelivery. sender_name here is the raw optString value, not
                                // the trimmed senderName.
                                service.reportDelivery(messageId, "notification_posted", pushRouterMessage.checkMessageAlertLedger(service, collections.MapBuilder.of(new core.StringPair[]{
                                        new core.StringPair("type", "message"),
                                        new core.StringPair("message_id", messageId),
                                        new core.StringPair("conversation_id", message.optString("conversation_id")),
                                        new core.StringPair("title", messageTitle),
                                        new core.StringPair("body", messageBody),
                                        new core.StringPair("sender_name", json.optString("notification_sender_name")),
                                        new core.StringPair("sender_avatar_media_id", json.optString("notification_sender_avatar_media_id")),
                                        new core.StringPair("badge", String.valueOf(badgeCount))
                                })));
                                return;
                            }
                            case "friend.requested": {
                                // Friend alerts are dropped while the activity is resumed, and no
                                // delivery report is sent.
                                if (MainActivity.isResumed) {
                                    return;
                                }

                                // The requester id comes from user_id, falling back to actor_id;
                                // if both are blank the event is dropped.
                                String requesterId = json.optString("user_id");
                                if (StringsKt.isBlank(requesterId)) {
                                    requesterId = json.optString("actor_id");
                                }
                                if (StringsKt.isBlank(requesterId)) {
                                    return;
                                }
                                CallNotifications pushRouterFriendRequested = ImFirebaseMessagingService.pushRouter;
                                // The message id embeds the current wall-clock millis, e.g.
                                // "friend-request-42-<millis>", so each event gets a distinct id
                                // even for the same requester; badge is fixed at "0".
                                pushRouterFriendRequested.checkMessageAlertLedger(service, collections.MapBuilder.of(new core.StringPair[]{
                                        new core.StringPair("type", "friend_request"),
                                        new core.StringPair("message_id", "friend-request-" + requesterId + "-" + System.currentTimeMillis()),
                                        new core.StringPair("requester_id", requesterId),
                                        new core.StringPair("title", service.getString(R.string.friend_alert_title)),
                                        new core.StringPair("body", service.getString(R.string.friend_request_body)),
                                        new core.StringPair("badge", "0")
                                }));
                                return;
                            }
                            case "friend.accepted": {
                                if (MainActivity.isResumed) {
                                    return;
                                }

                                // The friend id comes from friend_id, falling back to user_id.
                                String acceptedFriendId = json.optString("friend_id");
                                if (StringsKt.isBlank(acceptedFriendId)) {
                                    acceptedFriendId = json.optString("user_id");
                                }
                                if (StringsKt.isBlank(acceptedFriendId)) {
                                    return;
                                }
                                CallNotifications pushRouterFriendAccepted = ImFirebaseMessagingService.pushRouter;
                                // Without a server message_id the id is derived from the friend
                                // alone, e.g. "friend-accepted-42". Repeated events for one friend
                                // therefore share an id, unlike friend requests.
                                String acceptMessageId = json.optString("message_id");
                                if (StringsKt.isBlank(acceptMessageId)) {
                                    acceptMessageId = "friend-accepted-".concat(acceptedFriendId);
                                }
                                // Title and body take the server's text when it is non-blank and
                                // the resource strings otherwise.
                                String acceptTitle = json.optString("title");
                                if (StringsKt.isBlank(acceptTitle)) {
                                    acceptTitle = service.getString(R.string.friend_alert_title);
                                }
                                String acceptBody = json.optString("body");
                                if (StringsKt.isBlank(acceptBody)) {
                                    acceptBody = service.getString(R.string.friend_accepted_body);
                                }
                                pushRouterFriendAccepted.checkMessageAlertLedger(service, collections.MapBuilder.of(new core.StringPair[]{
                                        new core.StringPair("type", "friend_accepted"),
                                        new core.StringPair("message_id", acceptMessageId),
                                        new core.StringPair("friend_id", acceptedFriendId),
                                        new core.StringPair("title", acceptTitle),
                                        new core.StringPair("body", acceptBody),
                                        new core.StringPair("badge", "0")
                                }));
                                return;
                            }
                            // Any other event name is ignored.
                            default:
                                return;
                        }
                    }
                }
                break;
            }

            case 1: {
                BackgroundRealtimeService service = (BackgroundRealtimeService) this.target;
                long connectionId = this.callbackHandle;
                okhttp3.WebSocket socket = (okhttp3.WebSocket) this.payload;
                Exception error = (Exception) this.extra;
                if (!service.isCurrentConnection(connectionId) || service.webSocket != socket) {
                    return;
                }
                // Collect the exception and its chain of causes
                MappingFunction nextCause = new MappingFunction(0);
                // generateSequence starts at error and keeps applying nextCause until it yields
                // null. The resulting list is then scanned both by exception type and as text.
                List causes = SequencesKt.toList(SequencesKt.generateSequence(error, nextCause));
                // Each element is turned to text by MappingFunction(1), the texts are joined with
                // spaces, and the result is lowercased with Locale.ROOT so the substring checks
                // below do not depend on the device locale.
                String lowerCase = CollectionsKt.joinToString(causes, " ", "", "", -1, "...", new MappingFunction(1)).toLowerCase(Locale.ROOT);
                boolean hasSsl = false;
                boolean hasTimeout = false;
                boolean hasUnknownHost = false;
                boolean hasConnect = false;
                boolean hasEof = false;
                boolean hasSocket = false;
                // Each flag records whether any element of the chain has that type, so a wrapped
                // cause counts as much as the top exception.
                for (Object item : causes) {
                    Throwable cause = (Throwable) item;
                    if (cause instanceof SSLException) {
                        hasSsl = true;
                    }
                    if (cause instanceof SocketTimeoutException) {
                        hasTimeout = true;
                    }
                    if (cause instanceof UnknownHostException) {
                        hasUnknownHost = true;
                    }
                    if (cause instanceof ConnectException) {
                        hasConnect = true;
                    }
                    if (cause instanceof EOFException) {
                        hasEof = true;
                    }
                    if (cause instanceof SocketException) {
                        hasSocket = true;
                    }
                }
                // The order sets precedence: the type flags for SSL, timeout, DNS and connect win
                // over text matches. For example, a SocketException whose message holds
                // "connection reset" sets only hasSocket, fails the ping test, has no "eof", and
                // ends as network_reset. A chain with both SSLException and SocketTimeoutException
                // is ssl_error.
                String reason;
                if (hasSsl) {
                    reason = "ssl_error";
                } else if (hasTimeout) {
                    reason = "timeout";
                } else if (hasUnknownHost) {
                    reason = "dns";
                } else if (hasConnect) {
                    reason = "connect_refused";
                } else if (StringsKt.contains(lowerCase, "ping", false) && (StringsKt.contains(lowerCase, "pong", false) || StringsKt.contains(lowerCase, "timeout", false))) {
                    reason = "pong_timeout";
                } else if (hasEof || StringsKt.contains(lowerCase, "eof", false) || StringsKt.contains(lowerCase, "unexpected end of stream", false)) {
                    reason = "network_eof";
                } else if (hasSocket && (StringsKt.contains(lowerCase, "reset", false) || StringsKt.contains(lowerCase, "broken pipe", false))) {
                    reason = "network_reset";
                } else {
                    reason = "network_error";
                }

                // The service receives the failing socket and connection id, so it can apply the
                // same currency check it uses elsewhere.
                BackgroundRealtimeService.onConnectionLost(service, socket, connectionId, reason);
                break;
            }

            default: {
                FlutterFirebaseMessagingBackgroundExecutor backgroundExecutor = (FlutterFirebaseMessagingBackgroundExecutor) this.target;
                FlutterLoader loader = (FlutterLoader) this.payload;
                FlutterShellArgs engineArgs = (FlutterShellArgs) this.extra;
                long handle = this.callbackHandle;
                // The bundle path and asset manager are read whether or not an engine is created.
                String bundlePath = loader.flutterApplicationInfo.flutterAssetsDir;
                AssetManager assetManager = ContextHolder.applicationContext.getAssets();
                // All work is skipped once the executor's ready flag is true.
                if (!((AtomicBoolean) backgroundExecutor.ready).get()) {
                    // Shell arguments are optional; when they are null the engine is created with
                    // null arguments.
                    if (engineArgs != null) {
                        Log.i("FLTFireBGExecutor", "Creating background FlutterEngine instance, with args: " + Arrays.toString(engineArgs.toArray()));
                        backgroundExecutor.engine = new FlutterEngine(ContextHolder.applicationContext, engineArgs.toArray());
                    } else {
                        Log.i("FLTFireBGExecutor", "Creating background FlutterEngine instance.");
                        backgroundExecutor.engine = new FlutterEngine(ContextHolder.applicationContext, null);
                    }
                    FlutterCallbackInformation info = FlutterCallbackInformation.lookupCallbackInformation(handle);
                    // If the handle is not registered, the engine remains created but no channel
                    // or Dart entry point is set up.
                    if (info == null) {
                        Log.e("FLTFireBGExecutor", "Failed to find registered callback");
                    } else {
                        DartExecutor binaryMessenger = ((FlutterEngine) backgroundExecutor.engine).getDartExecutor();
                        MethodChannel methodChannel = new MethodChannel(binaryMessenger, "plugins.flutter.io/firebase_messaging_background");
                        // The channel and its handler are in place before the Dart callback
                        // starts, so calls the background isolate makes as it starts have a
                        // receiver.
                        backgroundExecutor.channel = methodChannel;
                        methodChannel.setMethodCallHandler(backgroundExecutor);
                        binaryMessenger.executeDartCallback(new DartExecutor.DartCallback(assetManager, bundlePath, info));
                    }
                }
            }
        }
    }
}
