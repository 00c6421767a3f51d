/*
 * Robolectric tests of BackgroundRealtimeService against a local backend that serves the realtime
 * socket and records HTTP requests. setUp configures receipts and background realtime through the
 * activity's push channel and keeps the service intent that configuration starts; connect() builds
 * the service from that intent and waits for the socket to open. Tests push JSON frames over the
 * socket, then check shown incoming calls, dismiss broadcasts, message notifications, posted
 * receipts and pending receipts kept in shared preferences. Frames are handled off the test
 * thread, so the helpers poll with until, idling the main looper, and flush sends a marker message
 * whose receipt proves earlier frames were handled.
 */
package com.obrilin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.PowerManager;
import android.telecom.Connection;
import android.telecom.TelecomManager;

import backend.BackendStandIn;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTelecomManager;

@RunWith(RobolectricTestRunner.class)
public class BackgroundRealtimeDeliveryTest {
    private static final String PUSH = "com.obrilin.app/push";
    private static final String DISMISS = "com.obrilin.app.DISMISS_INCOMING_CALL_ACTIVITY";
    /**
     * Static so the static helpers can reach them; setUp resets every field except markers.
     */
    private static BackendStandIn backend;
    private static Application app;
    private static ActivityController<MainActivity> activity;
    private static ServiceController<BackgroundRealtimeService> service;
    private static Intent serviceIntent;
    /**
     * Never reset, so each flush in the class uses a fresh id: marker1, marker2 and so on.
     */
    private static int markers;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn();
        service = null;
        app = RuntimeEnvironment.getApplication();
        // Set before configuring, so the configure calls see the app as exempt from battery
        // optimizations.
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        String api = backend.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        // Both configure calls name the same backend address, device and user; the second one
        // starts the background service.
        activity.get().messenger.send(PUSH, "configureReceipt", Map.of("api_base_url", api, "device_id", "dev1",
                "receipt_token", "r".repeat(64), "account_id", "u1"));
        activity.get().messenger.send(PUSH, "configureBackgroundRealtime", Map.of("api_base_url", api, "device_id", "dev1",
                "user_id", "u1", "background_realtime_token", "t".repeat(64)));
        shadowOf(Looper.getMainLooper()).idle();
        // Taking the started intent here removes it from the queue, so nextShownCall later sees
        // only intents sent during the test.
        serviceIntent = shadowOf(app).getNextStartedService();
        assertEquals(BackgroundRealtimeService.class.getName(), serviceIntent.getComponent().getClassName());
    }

    @After
    public void tearDown() throws Exception {
        // Null when a test never started the service.
        if (service != null) {
            service.destroy();
        }
        activity.pause().stop().destroy();
        backend.stop();
    }

    // Starts the service as the system would and waits until its socket is open.
    private static void connect() throws Exception {
        service = Robolectric.buildService(BackgroundRealtimeService.class, serviceIntent).create().startCommand(0, 1);
        until(() -> backend.socketCount() > 0 && service.get().isConnecting);
    }

    private static void until(BooleanSupplier condition) throws InterruptedException {
        // Ten-second deadline. Each round idles the main looper first, so a condition that becomes
        // true through posted main-thread work is seen, then sleeps 5 ms before retrying.
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.nanoTime() < end);
            Thread.sleep(5);
        }
    }

    private static void send(String json) {
        // Single quotes become double quotes so frames can be written inline; frame text therefore
        // cannot contain an apostrophe. The assertion expects sendEvent to report 1.
        assertEquals(1, backend.sendEvent(json.replace('\'', '"')));
    }

    private static String receiptPath(String id) {
        return "/realtime/messages/" + id + "/notification-receipt";
    }

    // Frames are handled in order: once a later message's receipt is posted, every earlier frame was handled.
    private static void flush() throws Exception {
        String id = "marker" + (++markers);
        // The title "marker" lets messageTitles drop these notifications.
        send("{'event':'message.created','message':{'id':'" + id + "','sender_id':'u2'},'notification_title':'marker'}");
        await(receiptPath(id));
    }

    // The first request to this path, waited for while the main looper runs.
    private static String await(String path) throws Exception {
        until(() -> !backend.requests(path).isEmpty());
        // Only the first request is returned, even when the path was requested more than once.
        return backend.requests(path).get(0);
    }

    private static List<String> messageTitles() {
        // Each entry is "title|text" from the messages channel, markers excluded, sorted so that
        // the order of posting does not matter.
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().stream()
                .filter(n -> n.getChannelId().equals("messages_v5"))
                .map(n -> n.extras.getString(Notification.EXTRA_TITLE) + "|" + n.extras.getString(Notification.EXTRA_TEXT))
                .filter(text -> !text.startsWith("marker")).sorted()
                .collect(Collectors.toList());
    }

    private static List<String> dismissedCalls() {
        // Call ids of dismiss broadcasts in the order they were sent, duplicates included.
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> DISMISS.equals(i.getAction()))
                .map(i -> i.getStringExtra("call_id")).collect(Collectors.toList());
    }

    private static String nextShownCall() {
        Intent started;
        // Other started services are consumed and skipped; the result is "id|is_group", with
        // "null" when the intent has no is_group extra.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if ("com.obrilin.app.SHOW_INCOMING_CALL".equals(started.getAction())) {
                return started.getStringExtra("call_id") + "|" + started.getStringExtra("is_group");
            }
        }
        return null;
    }

    private static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE, the same store the service keeps pending receipts and heartbeat
        // times in.
        return app.getSharedPreferences("obrilin_background_realtime", 0);
    }

    private static Map<?, ?> snapshot(String userId) {
        shadowOf(Looper.getMainLooper()).idle();
        // Idles first so the reply is recorded before its value is cast to a map.
        return (Map<?, ?>) activity.get().messenger.send(PUSH, "backgroundDeliveryHealthSnapshot", Map.of("expected_user_id", userId)).value;
    }

    @Test
    public void callEventsShowAndDismissTheIncomingCall() throws Exception {
        activity.pause();
        connect();
        // An offering started by this user (u1) shows nothing; only c1 is shown.
        send("{'event':'call.offering','call':{'id':'own','initiator_id':'u1'}}");
        send("{'event':'call.ringing','call':{'id':'c1','initiator_id':'u2','kind':'video','title':'Ann'}}");
        flush();
        assertEquals("c1|null", nextShownCall());
        assertNull(nextShownCall());
        // Each of these five events broadcasts a dismiss for c1, and the accept by another device
        // (dev2) adds a sixth.
        for (String event : new String[] {"rejected", "cancelled", "missed", "failed", "ended"}) {
            send("{'event':'call." + event + "','call':{'id':'c1'}}");
        }
        send("{'event':'call.accepted','call':{'id':'c1','actor_device_id':'dev2'}}");
        // Through Telecom: accepted on this device, the local call turns active.
        shadowOf(app).grantPermissions("android.permission.MANAGE_OWN_CALLS");
        send("{'event':'call.ringing','call':{'id':'rt-c2','initiator_id':'u2'}}");
        flush();
        ShadowTelecomManager telecom = shadowOf(app.getSystemService(TelecomManager.class));
        // Accepting the incoming Telecom call creates the local connection, which stays ringing
        // until the backend reports the accept.
        Connection local = telecom.allowIncomingCall(telecom.getLastIncomingCall());
        assertEquals(Connection.STATE_RINGING, local.getState());
        // accepted by this device (dev1) makes the connection active and dismisses rt-c2 once.
        send("{'event':'call.accepted','call':{'id':'rt-c2','actor_device_id':'dev1'}}");
        flush();
        assertEquals(Connection.STATE_ACTIVE, local.getState());
        // Five terminal events plus one foreign accept give six c1 entries, then rt-c2.
        assertEquals(List.of("c1", "c1", "c1", "c1", "c1", "c1", "rt-c2"), dismissedCalls());
        activity.resume();
        // Once the activity is resumed, an offering from another user shows no incoming call.
        send("{'event':'call.offering','call':{'id':'c4','initiator_id':'u2'}}");
        flush();
        assertNull(nextShownCall());
    }

    @Test
    public void groupCallsFollowTheirStatus() throws Exception {
        activity.pause();
        connect();
        // For group calls the status fields decide, not the event name: call.updated while ringing
        // shows g1.
        send("{'event':'call.updated','call':{'id':'g1','is_group':true,'initiator_id':'u2','status':'ringing','participant_status':'ringing'}}");
        flush();
        assertEquals("g1|true", nextShownCall());
        // A call.ringing frame with accepted status dismisses g1, while a call.ended frame with
        // ringing status shows g2.
        send("{'event':'call.ringing','call':{'id':'g1','is_group':true,'initiator_id':'u2','status':'accepted','participant_status':'accepted'}}");
        send("{'event':'call.ended','call':{'id':'g2','is_group':true,'initiator_id':'u2','status':'ringing','participant_status':'offering'}}");
        flush();
        assertEquals(List.of("g1"), dismissedCalls());
        assertEquals("g2|true", nextShownCall());
    }

    @Test
    public void messageCreatedAlertsAndReportsDelivery() throws Exception {
        activity.pause();
        connect();
        // The title " Team " is trimmed to "Team", and because it is a group the sender name
        // prefixes the text as "Bob: ".
        send("{'event':'message.created','message':{'id':'m1','conversation_id':'k1','sender_id':'u2'},'notification_title':' Team ','notification_sender_name':'Bob','notification_is_group':true}");
        String receipt = await(receiptPath("m1"));
        assertEquals("notification_posted", new JSONObject(receipt).getString("event"));
        assertEquals(List.of("Team|Bob: You have a new message"), messageTitles());
        // The pending receipt key is removed only after the backend accepted the receipt.
        until(() -> !prefs().contains("pending_message_receipt:m1"));
    }

    @Test
    public void ownSilencedAndForegroundMessagesAreNotAlerted() throws Exception {
        activity.pause();
        connect();
        // Own messages and those with should_notify false post no receipt; an own message flagged
        // incoming_on_device is alerted and receipted once.
        send("{'event':'message.created','message':{'id':'own','sender_id':'u1'}}");
        send("{'event':'message.created','message':{'id':'quiet','sender_id':'u2'},'should_notify':false}");
        send("{'event':'message.created','message':{'id':'mine','sender_id':'u1','incoming_on_device':true},'notification_title':'Other device'}");
        flush();
        assertEquals(List.of(), backend.requests(receiptPath("own")));
        assertEquals(List.of(), backend.requests(receiptPath("quiet")));
        assertEquals(1, backend.requests(receiptPath("mine")).size());
        assertEquals(List.of("Other device|You have a new message"), messageTitles());
        activity.resume();
        // With the activity in front, the receipt reports foreground_suppressed and no
        // notification is added.
        send("{'event':'message.created','message':{'id':'front','sender_id':'u2'},'notification_title':'Front'}");
        String receipt = await(receiptPath("front"));
        assertEquals("foreground_suppressed", new JSONObject(receipt).getString("event"));
        assertEquals(List.of("Other device|You have a new message"), messageTitles());
    }

    @Test
    public void friendEventsAlertAndBadFramesAreIgnored() throws Exception {
        activity.pause();
        connect();
        // A malformed frame is skipped without closing the socket, so socketCount stays 1 and the
        // friend events after it still alert.
        send("not json {");
        send("{'event':'friend.requested','actor_id':'u7'}");
        send("{'event':'friend.accepted','friend_id':'u8'}");
        flush();
        // Sorted order puts "accepted" before "sent".
        assertEquals(List.of("Friends|accepted your friend request", "Friends|sent you a friend request"), messageTitles());
        assertEquals(1, backend.socketCount());
    }

    @Test
    public void missedMessagesAlertOnceAndEachIsReceipted() throws Exception {
        activity.pause();
        for (int i = 0; i < 30; i++) {
            // Queued before connect, so all 30 arrive as missed messages once the service starts.
            backend.queueMissedMessage("x" + i, "k" + i);
        }
        connect();
        // Each receipt is posted once, though answers arrive while later receipts flush.
        until(() -> !prefs().getAll().keySet().stream().anyMatch(k -> k.startsWith("pending_message_receipt:"))
                && service.get().inFlightReports.isEmpty());
        for (int i = 0; i < 30; i++) {
            assertEquals(1, backend.requests(receiptPath("x" + i)).size());
        }
        // The 30 missed messages collapse into one summary notification.
        assertEquals(List.of("New message|30 new messages"), messageTitles());
    }

    @Test
    public void receiptsAreKeptUntilAcceptedAndPostedOnceAtATime() throws Exception {
        activity.pause();
        connect();
        // Answers the first receipt for r1 with status 500, once.
        backend.failNext(receiptPath("r1"), 500, 1);
        send("{'event':'message.created','message':{'id':'r1','sender_id':'u2'}}");
        await(receiptPath("r1"));
        // The 500 kept the receipt; a later message's flush posts it again and the 204 drops it.
        for (int i = 0; prefs().contains("pending_message_receipt:r1"); i++) {
            assertTrue(i < 50);
            flush();
        }
        assertEquals(2, backend.requests(receiptPath("r1")).size());
        synchronized (backend) {
            // The backend answers nothing while held: r2 stays in flight when r3 flushes.
            send("{'event':'message.created','message':{'id':'r2','sender_id':'u2'}}");
            send("{'event':'message.created','message':{'id':'r3','sender_id':'u2'}}");
            // Waits until r3's receipt is stored while r2 is still unanswered.
            until(() -> prefs().contains("pending_message_receipt:r3"));
        }
        // After release both keys drop, and r2 was posted once even though r3's flush ran while r2
        // was in flight.
        until(() -> !prefs().contains("pending_message_receipt:r3") && !prefs().contains("pending_message_receipt:r2"));
        assertEquals(1, backend.requests(receiptPath("r2")).size());
    }

    @Test
    public void atMostOneHundredReceiptsAreKept() throws Exception {
        activity.pause();
        for (int i = 0; i < 101; i++) {
            // 101 missed messages in one conversation, one more than the receipt store holds.
            backend.queueMissedMessage("p" + i, "k1");
        }
        // The backend is held (answers nothing) while starting, and again once it answered the
        // ticket: the 101 receipts are queued while none of them can be answered.
        synchronized (backend) {
            service = Robolectric.buildService(BackgroundRealtimeService.class, serviceIntent).create().startCommand(0, 1);
        }
        // Waits outside the lock for the ticket request, then holds the backend again so no
        // receipt can be answered.
        backend.awaitRequests("/realtime/background-ticket", 1, 10_000);
        synchronized (backend) {
            until(() -> !messageTitles().isEmpty());
            // The summary still counts all 101 messages, though only 100 receipts are stored.
            assertEquals(List.of("New message|101 new messages"), messageTitles());
            assertEquals(100, prefs().getAll().keySet().stream().filter(k -> k.startsWith("pending_message_receipt:")).count());
        }
    }

    @Test
    public void heartbeatReportsStatusAndSnapshotReadsItForTheExpectedUser() throws Exception {
        // The last heartbeat of an earlier run of the service was 20 minutes ago.
        long start = System.currentTimeMillis();
        // A heartbeat 20 minutes old makes the first new heartbeat record a stale gap of at least
        // 20 and under 21 minutes.
        prefs().edit().putLong("last_local_status_heartbeat_at_ms", start - Duration.ofMinutes(20).toMillis()).commit();
        activity.pause();
        connect();
        until(() -> Boolean.TRUE.equals(snapshot("u1").get("self_hosted_route_was_ready")));
        // The first report with realtime_connected must carry channel importance, ringer mode and
        // notification state.
        JSONObject report = backend.statusReports().stream().filter(r -> r.optBoolean("realtime_connected")).findFirst().get();
        assertTrue(report.has("channel_importance") && report.has("ringer_mode") && report.has("notification_enabled"));
        Map<?, ?> snapshot = snapshot("u1");
        long beat = (Long) snapshot.get("last_local_status_heartbeat_at_ms");
        long gapAt = (Long) snapshot.get("last_stale_heartbeat_gap_at_ms");
        long gap = (Long) snapshot.get("last_stale_heartbeat_gap_duration_ms");
        // The gap is recorded after the test started and no later than the newest heartbeat.
        assertTrue(start <= gapAt && gapAt <= beat && beat <= System.currentTimeMillis());
        assertTrue(gap >= Duration.ofMinutes(20).toMillis() && gap < Duration.ofMinutes(21).toMillis());
        // A snapshot for a different user reports false and no heartbeat or gap values.
        Map<?, ?> other = snapshot("u2");
        assertEquals(Boolean.FALSE, other.get("self_hosted_route_was_ready"));
        assertNull(other.get("last_local_status_heartbeat_at_ms"));
        assertNull(other.get("last_stale_heartbeat_gap_duration_ms"));
        // The heartbeat comes again after its interval (a disconnect report carries a reason).
        long beats = backend.statusReports().stream().filter(r -> !r.has("disconnect_reason")).count();
        // Advancing the main looper clock by five minutes is enough for at least one more
        // heartbeat report.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        until(() -> backend.statusReports().stream().filter(r -> !r.has("disconnect_reason")).count() > beats);
    }
}
