package alert;

import app.background.CallDismisser;

import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.obrilin.app.ImFirebaseMessagingService;
import com.obrilin.app.IncomingCallActivity;
import com.obrilin.app.IncomingCallService;
import com.obrilin.app.MainActivity;
import com.obrilin.app.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's call and alert hub. Calls: the incoming-call intents and notifications, the account
 * session check, one accept/reject decision per call session, the call surface's retry state
 * (obrilin_incoming_call_surface_retry) and the call events queued for the Flutter side
 * (obrilin_pending_call_actions). Alerts: message and friend notifications on messages_v5, the
 * one-a-message ledger, the unread badge and the notification sound state.
 */
public final class CallNotifications {
    /** The one instance holding call state; it is also the lock of the surface-retry preferences. */
    public static final CallNotifications INSTANCE = new CallNotifications();
    public static final CallNotifications defaultInstance = INSTANCE;
    public static final CallNotifications callHandler = INSTANCE;
    public static final CallNotifications eventQueue = INSTANCE;
    /** Plays the outgoing-call ringback, apart from the incoming ringtone of AlertPlayer. */
    public static final CallNotifications spareInstance = new CallNotifications();

    private final StoreCache decisions = new StoreCache(2);
    private ToneGenerator ringback;

    public static Map<String, String> extractIntentExtras(Intent intent) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return map;
        }
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            // im_push_event and im_native_call_answer route the intent; they are not call data.
            if (value != null && !key.startsWith("im_")) {
                map.put(key, value.toString());
            }
        }
        return map;
    }

    /** True when the call data carries the account and session digest of the stored binding. */
    public static boolean isSameAccountSession(Context context, Map<String, String> data) {
        Map<String, String> auth = CallReceiptReporter.buildAuthParams(context);
        return auth != null
                && Objects.equals(auth.get("account_id"), data.get("account_id"))
                && Objects.equals(auth.get("native_call_session"), data.get("native_call_session"));
    }

    /** Call data for this account stamped with its session digest, or null (no binding, no id, other account). */
    public static LinkedHashMap<String, String> resolveActiveCallData(Context context, Map<String, String> data) {
        Map<String, String> auth = CallReceiptReporter.buildAuthParams(context);
        String callId = data.get("call_id");
        String accountId = data.get("account_id");
        if (auth == null || callId == null || callId.isBlank()
                || accountId != null && !accountId.isBlank() && !accountId.equals(auth.get("account_id"))) {
            return null;
        }
        LinkedHashMap<String, String> call = new LinkedHashMap<>(data);
        call.putAll(auth);
        return call;
    }

    /** Values sent as text become what they are: JSON arrays and objects, and the flags as booleans. */
    public static LinkedHashMap<String, Object> parseEventPayload(Map<String, ?> event) {
        LinkedHashMap<String, Object> payload = new LinkedHashMap<>();
        for (Map.Entry<String, ?> entry : event.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String) {
                String text = ((String) value).trim();
                if (text.equals("true") || text.equals("false")) {
                    value = Boolean.valueOf(text);
                } else if (text.startsWith("[") || text.startsWith("{")) {
                    try {
                        value = fromJson(new JSONArray("[" + text + "]").get(0));
                    } catch (JSONException ignored) {
                    }
                }
            }
            payload.put(entry.getKey(), value);
        }
        return payload;
    }

    private static Object fromJson(Object value) throws JSONException {
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.get(i)));
            }
            return list;
        }
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(object.get(key)));
            }
            return map;
        }
        return value == JSONObject.NULL ? null : value;
    }

    /**
     * Ends the ringing for a call (null: whatever call rings): stops the ringtone, marks the call
     * cancelled, removes its notification, closes its call screen and, through CallbackTask kind 1
     * on the main thread, ends the ringing service and then hangs up the call's Telecom connection
     * (also one answered after its ringing service ended); alreadyHungUp skips hanging up the
     * Telecom call.
     */
    public static void dismissIncomingCall(Context context, String callId, boolean alreadyHungUp) {
        AlertPlayer.instance.stop();
        INSTANCE.markCallCancelled(context, callId);
        if (callId != null) {
            NotificationManagerCompat.from(context).cancel(callId.hashCode());
        }
        CallDismisser.dismiss(context, callId);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new CallbackTask(callId, alreadyHungUp, 1));
        if (callId != null && !alreadyHungUp) {
            handler.post(() -> IncomingCallRegistry.endCalls(context, callId));
        }
    }

    public static void createIncomingCallChannel(Context context) {
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        NotificationChannel channel = PlatformApi.createIncomingCallChannel(context.getString(R.string.incoming_call_channel_name));
        // AlertPlayer plays the ringtone, so the channel itself is silent.
        channel.setSound(null, null);
        PlatformApi.setPublicLockscreenVisibility(channel);
        context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }

    /** A call is shown when it has an id, belongs to this account session, was not decided and was not ended. */
    public static boolean shouldShowIncomingCall(Context context, Map<String, String> data) {
        String callId = data.get("call_id");
        if (callId == null || callId.isBlank() || !isSameAccountSession(context, data)) {
            return false;
        }
        synchronized (INSTANCE.decisions) {
            if (INSTANCE.decisions.entries.containsKey(callId + ":" + data.get("native_call_session"))) {
                return false;
            }
        }
        synchronized (INSTANCE) {
            SharedPreferences prefs = retryPrefs(context);
            return !(callId.equals(prefs.getString("active_call_id", null)) && prefs.getBoolean("cancelled", false));
        }
    }

    /** Keeps each call's intents apart, e.g. obrilin://call/reject?call_id=42. */
    public static Uri buildCallUri(String action, Map<String, String> data) {
        Uri.Builder builder = new Uri.Builder().scheme("obrilin").authority("call").appendPath(action);
        String callId = data.get("call_id");
        if (callId != null) {
            builder.appendQueryParameter("call_id", callId);
        }
        return builder.build();
    }

    public static PendingIntent buildFullScreenIntent(Context context, Map<String, String> data) {
        Intent intent = new Intent(context, IncomingCallActivity.class);
        // NEW_TASK | SINGLE_TOP: a showing call screen receives the call through onNewIntent.
        intent.setFlags(0x30000000);
        intent.setData(buildCallUri("fullScreen", data));
        putExtras(intent, data);
        String callId = data.get("call_id");
        return PendingIntent.getActivity(context, (callId == null ? "call" : callId).hashCode() + 3, intent, 201326592);
    }

    /** Opens MainActivity, whose handleNativeCallAnswer turns the answer into a callAnswered event. */
    public static Intent buildAnswerIntent(Context context, Map<String, String> data) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(0x34000000);
        intent.setData(buildCallUri("answer", data));
        putExtras(intent, data);
        intent.putExtra("im_native_call_answer", true);
        return intent;
    }

    private static void putExtras(Intent intent, Map<String, ?> data) {
        for (Map.Entry<String, ?> entry : data.entrySet()) {
            Object value = entry.getValue();
            intent.putExtra(entry.getKey(), value == null ? null : value.toString());
        }
    }

    public static void startIncomingCallService(Context context, Map<String, ?> data) {
        Intent intent = new Intent(context, IncomingCallService.class);
        intent.setAction("com.obrilin.app.SHOW_INCOMING_CALL");
        putExtras(intent, data);
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (RuntimeException e) {
            Log.w("ObrilinIncomingCall", "Could not start the incoming call service", e);
        }
    }

    /** An incoming call from a push or the socket: through Telecom, or the app's own ringing service. */
    public static void showIncomingCall(Context context, Map<String, String> data) {
        LinkedHashMap<String, String> call = resolveActiveCallData(context, data);
        if (call == null || !shouldShowIncomingCall(context, call)) {
            return;
        }
        if (!IncomingCallRegistry.reportIncomingCall(context, call)) {
            startIncomingCallService(context, call);
        }
    }

    /** The user declined: the ringing ends, and the first decision of the session posts the reject receipt. */
    public final void rejectCall(Context context, Map<String, String> data) {
        String callId = data.get("call_id");
        boolean allowed = canPerformCallAction(context, data, "reject");
        dismissIncomingCall(context, callId, false);
        if (!allowed) {
            return;
        }
        // ActionResultHandler kind 1 queues callRejected with native_action_completed.
        CallReceiptReporter.reportCallAction(context, callId, "reject", data.get("native_call_session"), new ActionResultHandler(1, context, data));
    }

    /** One accept or reject per call session, and only for this account session. */
    public final boolean canPerformCallAction(Context context, Map<String, String> data, String action) {
        String callId = data.get("call_id");
        String session = data.get("native_call_session");
        return callId != null && session != null && isSameAccountSession(context, data)
                && decisions.recordDecision(callId, session, action);
    }

    private static SharedPreferences retryPrefs(Context context) {
        return context.getSharedPreferences("obrilin_incoming_call_surface_retry", 0);
    }

    /** A new call starts fresh retry state; the same call keeps its state. */
    public final synchronized void registerPendingCall(Context context, String callId) {
        SharedPreferences prefs = retryPrefs(context);
        if (callId.equals(prefs.getString("active_call_id", null))) {
            return;
        }
        PowerManager power = context.getSystemService(PowerManager.class);
        KeyguardManager keyguard = context.getSystemService(KeyguardManager.class);
        boolean away = (power != null && !power.isInteractive()) || (keyguard != null && keyguard.isKeyguardLocked());
        prefs.edit().clear().putString("active_call_id", callId).putBoolean("started_while_away", away).commit();
    }

    /** Cancels the retry of the given call, or of the current call when callId is null. */
    public final synchronized void markCallCancelled(Context context, String callId) {
        SharedPreferences prefs = retryPrefs(context);
        String active = prefs.getString("active_call_id", null);
        if (active != null && (callId == null || callId.equals(active))) {
            prefs.edit().putBoolean("cancelled", true).remove("pending_at").commit();
        }
    }

    public static boolean isUserLeftCall(Context context, String callId) {
        synchronized (INSTANCE) {
            SharedPreferences prefs = retryPrefs(context);
            return Objects.equals(prefs.getString("active_call_id", null), callId) && prefs.getBoolean("user_left", false);
        }
    }

    /** The call is the current one and has not been cancelled. */
    public static boolean isCallSurfacePending(Context context, String callId) {
        synchronized (INSTANCE) {
            SharedPreferences prefs = retryPrefs(context);
            return Objects.equals(prefs.getString("active_call_id", null), callId) && !prefs.getBoolean("cancelled", false);
        }
    }

    /** Queues an event for the Flutter side and delivers the queue now if the push channel is live. */
    public final void appendPendingEvent(Context context, Map<String, ?> data, String event) {
        synchronized (this) {
            SharedPreferences prefs = context.getSharedPreferences("obrilin_pending_call_actions", 0);
            try {
                JSONArray events = new JSONArray(prefs.getString("events", "[]"));
                JSONObject item = new JSONObject();
                for (Map.Entry<String, ?> entry : data.entrySet()) {
                    item.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString());
                }
                item.put("event", event);
                events.put(item);
                prefs.edit().putString("events", events.toString()).commit();
            } catch (JSONException e) {
                Log.w("ObrilinIncomingCall", "Could not queue " + event, e);
            }
        }
        new Handler(Looper.getMainLooper()).post(new DispatchTask(1));
    }

    public final synchronized ArrayList<Map<String, Object>> drainPendingEvents(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("obrilin_pending_call_actions", 0);
        ArrayList<Map<String, Object>> drained = new ArrayList<>();
        try {
            JSONArray events = new JSONArray(prefs.getString("events", "[]"));
            for (int i = 0; i < events.length(); i++) {
                JSONObject item = events.getJSONObject(i);
                LinkedHashMap<String, Object> event = new LinkedHashMap<>();
                for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    event.put(key, item.getString(key));
                }
                drained.add(parseEventPayload(event));
            }
        } catch (JSONException e) {
            Log.w("ObrilinIncomingCall", "Dropping unreadable queued call events", e);
        }
        prefs.edit().remove("events").commit();
        return drained;
    }

    /** The outgoing call's ringback tone, until stopRingtone. */
    public final synchronized void startRingtone(Context context) {
        if (ringback != null) {
            return;
        }
        try {
            ringback = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, 80);
            ringback.startTone(ToneGenerator.TONE_SUP_RINGTONE);
        } catch (RuntimeException e) {
            ringback = null;
            Log.w("ObrilinIncomingCall", "Could not play the ringback tone", e);
        }
    }

    public final synchronized void stopRingtone() {
        if (ringback != null) {
            ringback.stopTone();
            ringback.release();
            ringback = null;
        }
    }

    public static void ensureNotificationChannels(Context context) {
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Channels of earlier versions are replaced by messages_v5.
        for (Object legacy : ImFirebaseMessagingService.imTopics) {
            manager.deleteNotificationChannel((String) legacy);
        }
        NotificationChannel channel = new NotificationChannel("messages_v5", context.getString(R.string.message_channel_name), NotificationManager.IMPORTANCE_HIGH);
        channel.setShowBadge(true);
        manager.createNotificationChannel(channel);
    }

    /**
     * One notification per message id: entries of the ledger older than a day are pruned
     * (StaleEntryCallback kind 0), a message id already in it posts nothing, nor does a message of
     * the conversation open in front. Returns the sound state the delivery is reported with.
     */
    public final MessageNotificationSoundState checkMessageAlertLedger(Context context, Map<String, String> payload) {
        String conversationId = payload.get("conversation_id");
        if (MainActivity.isResumed && conversationId != null && !conversationId.isBlank()
                && conversationId.equals(MainActivity.activeChannel)) {
            return soundState(context);
        }
        String messageId = payload.get("message_id");
        if (messageId != null && !messageId.isBlank()) {
            boolean seen = false;
            synchronized (this) {
                SharedPreferences prefs = context.getSharedPreferences("im_message_alert_ledger", 0);
                long now = System.currentTimeMillis();
                StaleEntryCallback stale = new StaleEntryCallback(now, 0);
                SharedPreferences.Editor editor = prefs.edit();
                for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                    if (Boolean.TRUE.equals(stale.invoke(entry))) {
                        editor.remove(entry.getKey());
                    } else if (entry.getKey().equals(messageId)) {
                        seen = true;
                    }
                }
                if (!seen) {
                    editor.putLong(messageId, now);
                }
                editor.commit();
            }
            if (seen) {
                return soundState(context);
            }
        }
        return postMessageNotification(context, payload);
    }

    /** Posts a message or friend alert; a blank title or body falls back to the string resources. */
    public final MessageNotificationSoundState postMessageNotification(Context context, Map<String, String> data) {
        ensureNotificationChannels(context);
        String type = data.get("type");
        boolean friend = type != null && type.startsWith("friend");
        String title = data.get("title");
        if (title == null || title.isBlank()) {
            title = context.getString(friend ? R.string.friend_alert_title : R.string.message_default_title);
        }
        String body = data.get("body");
        if (body == null || body.isBlank()) {
            body = context.getString("friend_request".equals(type) ? R.string.friend_request_body : "friend_accepted".equals(type) ? R.string.friend_accepted_body : R.string.message_default_body);
        }
        String key = data.get("message_id");
        if (key == null || key.isBlank()) {
            key = String.valueOf(data.get("conversation_id") != null ? data.get("conversation_id") : type);
        }
        Intent open = new Intent(context, MainActivity.class);
        open.setFlags(0x34000000);
        open.setData(new Uri.Builder().scheme("obrilin").authority("notification").appendPath(key).build());
        putExtras(open, data);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "messages_v5")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(body)
                .setCategory(friend ? NotificationCompat.CATEGORY_SOCIAL : NotificationCompat.CATEGORY_MESSAGE)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, key.hashCode(), open, 201326592));
        String badge = data.get("badge");
        if (badge != null && badge.matches("\\d{1,9}") && Integer.parseInt(badge) > 0) {
            builder.setNumber(Integer.parseInt(badge));
        }
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (manager.areNotificationsEnabled()) {
            try {
                manager.notify(key.hashCode(), builder.build());
            } catch (SecurityException e) {
                Log.w("ObrilinAlerts", "Could not post the alert", e);
            }
        }
        return soundState(context);
    }

    /** Notifications on, the messages_v5 channel's importance and sound, and the device's ringer and volume. */
    public static MessageNotificationSoundState soundState(Context context) {
        ensureNotificationChannels(context);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        AudioManager audio = context.getSystemService(AudioManager.class);
        NotificationChannel channel = Build.VERSION.SDK_INT >= 26 ? manager.getNotificationChannel("messages_v5") : null;
        return new MessageNotificationSoundState(
                channel != null ? channel.getImportance() : NotificationManager.IMPORTANCE_DEFAULT,
                audio.getRingerMode(),
                audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION),
                audio.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION),
                manager.getCurrentInterruptionFilter(),
                NotificationManagerCompat.from(context).areNotificationsEnabled(),
                channel == null || channel.getSound() != null);
    }

    public static synchronized int incrementBadgeCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("im_badge", 0);
        int count = prefs.getInt("unread_count", 0) + 1;
        prefs.edit().putInt("unread_count", count).commit();
        return count;
    }

    public static synchronized void updateUnreadBadge(Context context, int count) {
        context.getSharedPreferences("im_badge", 0).edit().putInt("unread_count", Math.max(count, 0)).commit();
    }
}
