/*
 * Robolectric tests of how incoming pushes and push-channel calls become message notifications.
 * Alerts arrive by two routes. push() builds the FCM service and hands it a data payload. call()
 * sends a method to a set-up MainActivity and idles the main looper so the reply is recorded.
 * posted() fails on more than one notification and cancels them all, so tests read it right after
 * each single alert and the next step starts from an empty tray. The foreground-conversation
 * fields on MainActivity are static, so they are reset before every test.
 */
package alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.os.PowerManager;

import backend.BackendStandIn;

import com.obrilin.app.BackgroundRealtimeService;
import com.obrilin.app.ImFirebaseMessagingService;
import com.obrilin.app.MainActivity;

import io.flutter.plugin.common.ResultRecorder;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MessageAlertsTest {
    /**
     * Channel name the activity's messenger is addressed with; every method call in these tests
     * goes through it.
     */
    private static final String PUSH = "com.obrilin.app/push";

    @Before
    public void noConversationInFront() {
        // Both fields are static and outlive an activity, so a conversation left in front by an
        // earlier test would silence alerts here.
        MainActivity.isResumed = false;
        MainActivity.activeChannel = null;
    }

    /**
     * Arguments alternate key and value: args("count", 5) gives {count=5}. An odd count throws on
     * the missing value, and a repeated key keeps the later value.
     */
    private static Map<String, Object> args(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    /**
     * Idling the main looper lets anything the handler posted back run before the reply is read.
     * The call fails unless the reply is a success, then returns its value.
     */
    private static Object call(MainActivity a, String method, Map<String, Object> args) {
        ResultRecorder reply = a.messenger.send(PUSH, method, args);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("success", reply.kind);
        return reply.value;
    }

    /**
     * Pairs alternate key and value and become the RemoteMessage data map. A fresh service is
     * built for each push, so nothing carries over between pushes except state the app keeps
     * outside the service.
     */
    private static void push(String... kv) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            data.put(kv[i], kv[i + 1]);
        }
        Robolectric.buildService(ImFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    /**
     * Robolectric's shadow records every notification posted through the application's
     * NotificationManager.
     */
    private static ShadowNotificationManager notifications() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class));
    }

    /** The one posted notification's channel, title and text; "" when none was posted. */
    private static String posted() {
        List<Notification> all = notifications().getAllNotifications();
        // A step that posts twice fails here instead of passing on its first notification.
        assertTrue(all.size() <= 1);
        // Cancelling before returning means the next posted() sees only what is posted after this
        // call.
        RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).cancelAll();
        if (all.isEmpty()) {
            return "";
        }
        Notification n = all.get(0);
        // Gives e.g. "messages_v5|Ada|Hello"; a missing title or text shows as "null" through
        // string concatenation.
        return n.getChannelId() + "|" + n.extras.get(Notification.EXTRA_TITLE) + "|" + n.extras.get(Notification.EXTRA_TEXT);
    }

    @Test
    @Config(instrumentedPackages = "alert") // the ledger's clock follows Robolectric's, so a day can pass
    public void fcmMessageAlertPostsOncePerMessageId() {
        // The first message carries badge 3 and the second none. Only their sum is pinned, so
        // either notification may hold the count.
        push("type", "message", "message_id", "m-1", "conversation_id", "c-1", "title", "Ada", "body", "Hello", "badge", "3");
        push("type", "message", "message_id", "m-2", "conversation_id", "c-1", "title", "Ada", "body", "Again");
        List<Notification> all = notifications().getAllNotifications();
        assertEquals(2, all.size());
        assertEquals(3, all.get(0).number + all.get(1).number);
        // Checked on the second notification, which had no badge, so the channel does not depend
        // on one being present.
        assertEquals("messages_v5", all.get(1).getChannelId());
        // Tapping opens MainActivity: the content PendingIntent's saved intent targets that class.
        assertEquals(MainActivity.class.getName(), shadowOf(all.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
        // Clearing the tray first means the empty result below comes from de-duplication by
        // message_id, not from the first notification still showing.
        RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).cancelAll();
        // The same message again (e.g. FCM and the socket both deliver it): nothing, even after the user dismissed the first.
        push("type", "message", "message_id", "m-1", "conversation_id", "c-1", "title", "Ada", "body", "Hello");
        assertEquals("", posted());
        // Ledger entries older than a day are pruned, so the id alerts again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(1).plusMinutes(1));
        push("type", "message", "message_id", "m-1", "conversation_id", "c-1", "title", "Ada", "body", "Hello");
        assertEquals("messages_v5|Ada|Hello", posted());
    }

    @Test
    public void blankTitleOrBodyFallsBackToStringResources() {
        // Whitespace-only and empty both count as blank. A message falls back to the generic
        // new-message title and text.
        push("type", "message", "message_id", "m-1", "conversation_id", "c-1", "title", "  ", "body", "");
        assertEquals("messages_v5|New message|You have a new message", posted());
        // Friend events need no conversation_id; their blank fields fall back to "Friends" and a
        // fixed phrase per type.
        push("type", "friend_request", "message_id", "fr-1", "title", " ");
        assertEquals("messages_v5|Friends|sent you a friend request", posted());
        push("type", "friend_accepted", "message_id", "fa-1", "body", " ");
        assertEquals("messages_v5|Friends|accepted your friend request", posted());
    }

    @Test
    public void foregroundConversationGetsNoAlert() {
        // setup() brings the activity to resumed, and pausing it later is what clears the
        // conversation in front.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = controller.get();
        // With c-1 in front, both the FCM push and the Flutter-side showForegroundMessageAlert
        // stay silent for it.
        call(a, "setForegroundConversation", args("conversation_id", "c-1"));
        push("type", "message", "message_id", "m-1", "conversation_id", "c-1", "title", "Ada", "body", "Hi");
        call(a, "showForegroundMessageAlert", args("message_id", "m-2", "conversation_id", "c-1", "title", "Ada", "body", "Hi"));
        assertEquals("", posted());
        // Another conversation alerts, also from the Flutter side; its blank title falls back.
        call(a, "showForegroundMessageAlert", args("message_id", "m-3", "conversation_id", "c-2", "title", " ", "body", "Yo"));
        assertEquals("messages_v5|New message|Yo", posted());
        // Leaving the app clears the conversation in front.
        controller.pause();
        push("type", "message", "message_id", "m-4", "conversation_id", "c-1", "title", "Ada", "body", "Back");
        assertEquals("messages_v5|Ada|Back", posted());
    }

    @Test
    public void friendAcceptedAlertUsesFriendFallbackId() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no title or body the friend fallbacks are used.
        call(a, "showForegroundFriendAcceptedAlert", args("friend_id", "42"));
        assertEquals("messages_v5|Friends|accepted your friend request", posted());
        // Neither this repeat for friend 42 nor the push with message_id friend-accepted-42 posts
        // anything. The Flutter call's id is thus friend-accepted-<friend_id>, and it shares the
        // de-duplication ledger with FCM.
        call(a, "showForegroundFriendAcceptedAlert", args("friend_id", "42", "title", "Bo", "body", "is your friend"));
        push("type", "friend_accepted", "message_id", "friend-accepted-42", "title", "Bo", "body", "is your friend");
        assertEquals("", posted());
        // A different friend id is a new id and alerts with the given title and body.
        call(a, "showForegroundFriendAcceptedAlert", args("friend_id", "43", "title", "Cy", "body", "is your friend"));
        assertEquals("messages_v5|Cy|is your friend", posted());
        // A friend-request id is distinct from the accepted ids, so it alerts.
        push("type", "friend_request", "message_id", "friend-request-7-1", "title", "Di", "body", "wants to be friends");
        assertEquals("messages_v5|Di|wants to be friends", posted());
    }

    @Test
    public void soundStatusFollowsNotificationSettings() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The defaults are notifications on, importance 4 (IMPORTANCE_HIGH) and a sound on the
        // message channel.
        assertEquals(Map.of("notifications_enabled", true, "message_channel_importance", 4, "message_channel_has_sound", true),
                call(a, "messageNotificationSoundStatus", null));
        NotificationManager manager = a.getSystemService(NotificationManager.class);
        // Robolectric hands back the stored channel object, so changing it in place is what the
        // next status call reads: importance 2 (IMPORTANCE_LOW) and no sound.
        NotificationChannel channel = manager.getNotificationChannel("messages_v5");
        channel.setSound(null, null);
        channel.setImportance(NotificationManager.IMPORTANCE_LOW);
        assertEquals(Map.of("notifications_enabled", true, "message_channel_importance", 2, "message_channel_has_sound", false),
                call(a, "messageNotificationSoundStatus", null));
        // Turning notifications off app-wide flips notifications_enabled and also stops a message
        // push from posting.
        notifications().setNotificationsEnabled(false);
        assertEquals(false, ((Map<?, ?>) call(a, "messageNotificationSoundStatus", null)).get("notifications_enabled"));
        push("type", "message", "message_id", "m-1", "conversation_id", "c-1", "title", "Ada", "body", "Hi");
        assertEquals("", posted());
    }

    @Test
    public void openMessageNotificationSettingsStartsChannelScreenThenAppScreen() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Neither settings screen resolves yet, so the answer is false.
        assertEquals(false, call(a, "openMessageNotificationSettings", null));
        Intent app = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
        // Once only the app-level screen resolves, it is started with the package name as
        // APP_PACKAGE extra.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(app, settings("AppNotificationSettings"));
        assertEquals(true, call(a, "openMessageNotificationSettings", null));
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", started.getAction());
        assertEquals(a.getPackageName(), started.getStringExtra("android.provider.extra.APP_PACKAGE"));
        Intent channel = new Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS");
        // When the channel screen also resolves it is preferred and carries the message channel
        // id. The final null shows each call starts exactly one activity.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(channel, settings("ChannelNotificationSettings"));
        assertEquals(true, call(a, "openMessageNotificationSettings", null));
        started = shadowOf(a).getNextStartedActivity();
        assertEquals("android.settings.CHANNEL_NOTIFICATION_SETTINGS", started.getAction());
        assertEquals("messages_v5", started.getStringExtra("android.provider.extra.CHANNEL_ID"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * A resolve entry pointing at an activity in the system settings package is enough for the
     * package manager to report the intent as resolvable.
     */
    private static ResolveInfo settings(String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.settings";
        info.activityInfo.name = "com.android.settings." + name;
        return info;
    }

    @Test
    public void badgeCountAndSoundStateReachTheRealtimeDeliveryReport() throws Exception {
        // start() returns the local server's base URL, passed below as api_base_url. The finally
        // block stops the server whatever fails.
        BackendStandIn backend = new BackendStandIn();
        String api = backend.start();
        ServiceController<BackgroundRealtimeService> service = null;
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
            AudioManager audio = app.getSystemService(AudioManager.class);
            // Volume 3 is expected back as notification_volume in the receipt.
            audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 3, 0);
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity a = controller.get();
            // Badge 5 is stored before the missed message arrives, so the missed-message
            // notification should show 6.
            call(a, "setBadgeCount", args("count", 5));
            // Pausing leaves MainActivity no longer resumed before the service delivers the missed
            // message.
            controller.pause();
            backend.queueMissedMessage("m-7", "c-9");
            // Configuring with a 64-character token makes the activity request the service.
            // Robolectric only records startService, so the recorded intent is replayed into a
            // built service below.
            call(a, "configureBackgroundRealtime", args("api_base_url", api, "device_id", "d-1", "user_id", "u-1",
                    "background_realtime_token", "t".repeat(64)));
            Intent start = shadowOf(app).getNextStartedService();
            assertNotNull(start);
            service = Robolectric.buildService(BackgroundRealtimeService.class, start).create().startCommand(0, 1);
            String path = "/realtime/messages/m-7/notification-receipt";
            // The receipt arrives asynchronously. The loop idles the main looper and sleeps 10 ms
            // per try, up to 500 tries (about 5 s), until a request on the receipt path shows up.
            for (int i = 0; i < 500 && backend.requests(path).isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(1, backend.requests(path).size());
            JSONObject receipt = new JSONObject(backend.requests(path).get(0));
            // The receipt mirrors the device state: importance 4, normal ringer, volume 3 of the
            // stream maximum, no Do Not Disturb filter, notifications on and a channel sound.
            assertEquals(4, receipt.getInt("channel_importance"));
            assertEquals(AudioManager.RINGER_MODE_NORMAL, receipt.getInt("ringer_mode"));
            assertEquals(3, receipt.getInt("notification_volume"));
            assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION), receipt.getInt("notification_max_volume"));
            assertEquals(NotificationManager.INTERRUPTION_FILTER_ALL, receipt.getInt("interruption_filter"));
            assertTrue(receipt.getBoolean("notification_enabled"));
            assertTrue(receipt.getBoolean("channel_has_sound"));
            Notification missed = null;
            // The last notification on the message channel is kept and any other channel is
            // ignored.
            for (Notification n : notifications().getAllNotifications()) {
                if ("messages_v5".equals(n.getChannelId())) {
                    missed = n;
                }
            }
            assertNotNull(missed);
            // Badge 5 from setBadgeCount plus this one missed message gives 6.
            assertEquals(6, missed.number);
            assertEquals("1 new message", missed.extras.get(Notification.EXTRA_TEXT));
        } finally {
            // The service is destroyed only if it was built; a failure before that leaves it null.
            if (service != null) {
                service.destroy();
            }
            backend.stop();
        }
    }
}
