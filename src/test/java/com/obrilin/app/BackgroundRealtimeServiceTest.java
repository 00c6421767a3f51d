/*
 * Drives the background realtime service under Robolectric and checks what each path leaves
 * behind: saved preferences, started or stopped services, and the requests and sockets a local
 * HTTP backend records. The paths are platform-channel calls on MainActivity, configure and stop
 * intents sent straight to the service, boot-style broadcasts, and network callbacks. Each test
 * gets a fresh backend in setUp, and every service controller it builds is kept in services so
 * tearDown can destroy it before the backend stops. The service connects on other threads, so
 * waits go through until, which drains the main looper until a condition holds. Retry timing is
 * read from the main looper's next scheduled task and fired by advancing Robolectric's paused
 * clock with idleFor.
 */
package com.obrilin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;

import backend.BackendStandIn;

import io.flutter.plugin.common.ResultRecorder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetwork;

@RunWith(RobolectricTestRunner.class)
public class BackgroundRealtimeServiceTest {
    /**
     * Channel name that MainActivity's messenger is addressed with.
     */
    private static final String PUSH = "com.obrilin.app/push";
    /**
     * A 64-character token the service accepts, unlike the five-character "short" sent in the
     * reconnect test.
     */
    private static final String TOKEN = "a".repeat(64);
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller built by start is recorded here so tearDown destroys it; a test that
     * destroys one itself removes it first so it is not destroyed twice.
     */
    private final List<ServiceController<BackgroundRealtimeService>> services = new ArrayList<>();
    private BackendStandIn backend;
    private String api;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn();
        // start returns the backend's base URL, which every config points the service at.
        api = backend.start();
        // Ignoring battery optimisation is the default because the readiness test shows no start
        // happens while the app is battery optimised.
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
    }

    @After
    public void tearDown() throws Exception {
        for (ServiceController<BackgroundRealtimeService> controller : services) {
            // Services are destroyed before the backend stops, so no client is still connected or
            // retrying when it goes away.
            controller.destroy();
        }
        backend.stop();
    }

    @Test
    public void configureSavesConfigEnablesRouteAndConnects() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The URL is given with a trailing slash, and the saved api_base_url is expected without
        // it.
        assertEquals("success", call(a, "configureBackgroundRealtime", config(api + "/", "dev-1")).kind);
        SharedPreferences prefs = prefs();
        assertEquals(api, prefs.getString("api_base_url", null));
        assertEquals(TOKEN, prefs.getString("token", null));
        assertTrue(prefs.getBoolean("direct_route_selected", false));
        // The channel call only asks the platform to start the service; Robolectric queues that
        // intent, and start builds and runs the real service from it.
        start(startedService());
        until(() -> backend.socketCount() == 1);
        // The ticket request body is JSON carrying the device id and the background token from the
        // config.
        JSONObject ticket = new JSONObject(backend.requests("/realtime/background-ticket").get(0));
        assertEquals("dev-1", ticket.getString("device_id"));
        assertEquals(TOKEN, ticket.getString("background_realtime_token"));
    }

    @Test
    public void stageSavesOnly() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Staging saves the config, user id included, but neither selects the direct route nor
        // starts the service.
        assertEquals("success", call(a, "stageBackgroundRealtime", config(api, "dev-1")).kind);
        assertEquals("user-1", prefs().getString("user_id", null));
        assertFalse(prefs().getBoolean("direct_route_selected", false));
        assertNull(startedService());
    }

    @Test
    public void deactivateDisablesRouteKeepsConfigAndDestroyShutsClient() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        call(a, "configureBackgroundRealtime", config(api, "dev-1"));
        ServiceController<BackgroundRealtimeService> controller = start(startedService());
        until(() -> backend.socketCount() == 1);
        // Deactivate clears direct_route_selected and asks for the service to stop, yet the saved
        // URL stays.
        assertEquals("success", call(a, "deactivateBackgroundRealtime", null).kind);
        assertFalse(prefs().getBoolean("direct_route_selected", true));
        assertEquals(api, prefs().getString("api_base_url", null));
        assertEquals(BackgroundRealtimeService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Destroy is driven by hand, and the controller leaves services so tearDown does not
        // repeat it.
        controller.destroy();
        services.remove(controller);
        // Destroying closes the socket and shuts the HTTP client's dispatcher executor; both
        // finish off the main thread, hence until.
        until(() -> backend.socketCount() == 0 && controller.get().httpClient.dispatcher().executorService().isShutdown());
    }

    @Test
    public void stopClearsPendingEventsAndConfig() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        call(a, "configureBackgroundRealtime", config(api, "dev-1"));
        // A pending receipt is planted so the test can see stop wipe the im_push_receipt store.
        app.getSharedPreferences("im_push_receipt", 0).edit().putString("pending", "x").commit();
        // Unlike deactivate, stop also drops the saved config and every pending receipt.
        assertEquals("success", call(a, "stopBackgroundRealtime", null).kind);
        assertTrue(app.getSharedPreferences("im_push_receipt", 0).getAll().isEmpty());
        assertNull(prefs().getString("api_base_url", null));
        assertFalse(prefs().getBoolean("direct_route_selected", false));
        assertEquals(BackgroundRealtimeService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void startsOnlyWhenReadyFromBootUnlockUpdateAndCallEnded() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Staging saves a config without choosing a route, so the first boot broadcast has nothing
        // to start.
        call(a, "stageBackgroundRealtime", config(api, "dev-1"));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Broadcast receivers run on the main looper, so it is drained before looking for a
        // started service.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("no route chosen", startedService());
        // self_hosted_route_was_ready counts as a chosen route here, even with
        // direct_route_selected unset.
        prefs().edit().putBoolean("self_hosted_route_was_ready", true).commit();
        // From here one condition is lifted at a time, battery optimisation and then
        // notifications; the service starts only once all of them hold.
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), false);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("battery optimised", startedService());
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        app.sendBroadcast(new Intent(Intent.ACTION_USER_UNLOCKED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("notifications off", startedService());
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(true);
        // With every condition met, each of the three actions starts the service; startedService
        // consumes the queue, so each pass checks a fresh start.
        for (String action : new String[] {Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_USER_UNLOCKED, Intent.ACTION_MY_PACKAGE_REPLACED}) {
            app.sendBroadcast(new Intent(action));
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(action, startedService());
        }
        // A callEnded channel call also starts the service when it is ready.
        assertEquals("success", call(a, "callEnded", Map.of("call_id", "c1")).kind);
        assertNotNull(startedService());
    }

    @Test
    public void configureIntentSavesValidConfigAndChangeReconnects() throws Exception {
        // A configure intent sent straight to the service saves the config and connects without
        // going through MainActivity.
        ServiceController<BackgroundRealtimeService> controller = start(configureIntent(api, "dev-1", TOKEN));
        until(() -> backend.socketCount() == 1);
        assertEquals("dev-1", prefs().getString("device_id", null));
        // The five-character token is refused: the saved device id stays dev-1.
        controller.withIntent(configureIntent(api, "dev-2", "short")).startCommand(0, 2);
        assertEquals("dev-1", prefs().getString("device_id", null));
        // A valid device change reconnects: a second ticket carries dev-2, and a second socket
        // open is recorded while only one socket is live.
        controller.withIntent(configureIntent(api, "dev-2", TOKEN)).startCommand(0, 3);
        List<String> tickets = backend.awaitRequests("/realtime/background-ticket", 2, 10_000);
        assertEquals("dev-2", new JSONObject(tickets.get(1)).getString("device_id"));
        until(() -> backend.socketCount() == 1 && backend.requests("/realtime/ws").size() == 2);
    }

    @Test
    public void stopIntentAndTimeoutStopTheService() throws Exception {
        ServiceController<BackgroundRealtimeService> controller = start(configureIntent(api, "dev-1", TOKEN));
        until(() -> backend.socketCount() == 1);
        // The STOP action makes the service stop itself and close its socket.
        controller.withIntent(new Intent(app, BackgroundRealtimeService.class).setAction("com.obrilin.app.STOP_BACKGROUND_REALTIME")).startCommand(0, 2);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        until(() -> backend.socketCount() == 0);
        // A start intent with no action reconnects with the config already saved.
        controller.withIntent(new Intent(app, BackgroundRealtimeService.class)).startCommand(0, 3);
        until(() -> backend.socketCount() == 1);
        // Calling onTimeout as the system would at the foreground-service time limit closes the
        // socket and takes the service out of the foreground.
        controller.get().onTimeout(3, 1);
        until(() -> backend.socketCount() == 0);
        assertTrue(shadowOf(controller.get()).isForegroundStopped());
    }

    @Test
    public void failuresBackOffThenOpenResets() throws Exception {
        // Six ticket failures in a row walk the retry delay through its whole schedule.
        backend.failNext("/realtime/background-ticket", 503, 6);
        start(configureIntent(api, "dev-1", TOKEN));
        // Delays double from 1 s and are capped at 30 s: the sixth is 30000 rather than 32000.
        long[] delays = {1000, 2000, 4000, 8000, 16000, 30000};
        for (int i = 0; i < delays.length; i++) {
            int n = i + 1;
            // n is a final copy for the lambda; the count confirms the n-th failed ticket was seen
            // before its retry delay is read.
            until(() -> backend.requests("/realtime/background-ticket").size() == n && nextDelay() <= 30_000);
            assertEquals(delays[i], nextDelay());
            // Advancing the paused clock by exactly the delay fires the retry, which makes the
            // next ticket request.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delays[i]));
        }
        // The seventh attempt succeeds because failNext covered only six.
        until(() -> backend.socketCount() == 1);
        // These seven seconds are the connection lifetime the disconnect report must show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        backend.dropConnections();
        until(() -> disconnects().size() == 1);
        assertEquals(7, disconnects().get(0).getLong("disconnect_duration_seconds"));
        // A successful open resets the backoff, so the next retry waits 1 s again, not 30 s.
        assertEquals(1000, nextDelay());
    }

    @Test
    public void refusedTicketReportsAndRetries() throws Exception {
        // One 401 on the socket path refuses the ticket once.
        backend.failNext("/realtime/ws", 401, 1);
        start(configureIntent(api, "dev-1", TOKEN));
        until(() -> disconnects().size() == 1);
        // The refused socket never opened, so the reported duration is 0, and the retry still
        // starts at 1 s.
        assertEquals(0, disconnects().get(0).getLong("disconnect_duration_seconds"));
        assertEquals(1000, nextDelay());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        until(() -> backend.socketCount() == 1);
    }

    @Test
    public void staleSocketIsDroppedAndReconnected() throws Exception {
        ServiceController<BackgroundRealtimeService> controller = start(configureIntent(api, "dev-1", TOKEN));
        // startedAt is set once the session opens; waiting for it keeps the later cast from
        // reading null.
        until(() -> backend.socketCount() == 1 && controller.get().sessionHandler.startedAt != null);
        // 200 s pass, then an event arrives and moves updatedAt off the open time, so the stale
        // timer restarts from that event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(200));
        backend.sendEvent("{\"event\":\"noop\"}");
        long opened = (Long) controller.get().sessionHandler.startedAt;
        until(() -> !controller.get().sessionHandler.updatedAt.equals(opened));
        // The stale limit is 300 s after the last event: nothing at 299 s, a disconnect at 300 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(299));
        assertTrue(disconnects().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        until(() -> disconnects().size() == 1);
        assertEquals("stale", disconnects().get(0).getString("disconnect_reason"));
        // The duration counts from the open: 200 s before the event plus 300 s after it gives 500.
        assertEquals(500, disconnects().get(0).getLong("disconnect_duration_seconds"));
        // The reconnect after a stale drop waits the first 1 s backoff.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        until(() -> backend.requests("/realtime/ws").size() == 2 && backend.socketCount() == 1);
    }

    @Test
    public void networkSwitchAndLossReconnect() throws Exception {
        start(configureIntent(api, "dev-1", TOKEN));
        until(() -> backend.socketCount() == 1);
        // The ids only make two distinct networks.
        Network wifi = ShadowNetwork.newInstance(1);
        Network mobile = ShadowNetwork.newInstance(2);
        network(wifi, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The first network to come up while connected causes no reconnect: after 5 s there is
        // still a single socket open.
        assertEquals(1, backend.requests("/realtime/ws").size());
        network(mobile, true);
        // A different network coming up counts as a switch: the socket is dropped after its 5 s
        // and reopened without the clock advancing, so no backoff applies.
        until(() -> disconnects().size() == 1 && backend.requests("/realtime/ws").size() == 2 && backend.socketCount() == 1);
        assertEquals("network_switch", disconnects().get(0).getString("disconnect_reason"));
        assertEquals(5, disconnects().get(0).getLong("disconnect_duration_seconds"));
        // Losing wifi alone keeps the socket opened over mobile; losing mobile 3 s later drops it,
        // and with no network the retry waits the first 1 s.
        network(wifi, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        network(mobile, false);
        until(() -> disconnects().size() == 2 && backend.socketCount() == 0);
        assertEquals(3, disconnects().get(1).getLong("disconnect_duration_seconds"));
        assertEquals(1000, nextDelay());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        until(() -> backend.socketCount() == 1);
    }

    // The system tells every registered callback.
    private void network(Network network, boolean available) {
        // Each callback the service registered is invoked directly on the test thread, so it has
        // run before the caller's next step.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(app.getSystemService(ConnectivityManager.class)).getNetworkCallbacks()) {
            if (available) {
                callback.onAvailable(network);
            } else {
                callback.onLost(network);
            }
        }
    }

    private static ResultRecorder call(MainActivity a, String method, Object args) {
        ResultRecorder reply = a.messenger.send(PUSH, method, args);
        // The handler may post work to the main looper, so it is drained before the caller reads
        // the recorded reply.
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    private Map<String, Object> config(String url, String device) {
        // Every test uses user-1 and the shared valid token; only the URL and device vary.
        return Map.of("api_base_url", url, "device_id", device, "user_id", "user-1", "background_realtime_token", TOKEN);
    }

    private Intent configureIntent(String url, String device, String token) {
        // Same keys as the channel config, but as intent extras with the token chosen by the
        // caller, so an invalid one can be sent.
        return new Intent(app, BackgroundRealtimeService.class).setAction("com.obrilin.app.CONFIGURE_BACKGROUND_REALTIME")
                .putExtra("api_base_url", url).putExtra("device_id", device).putExtra("user_id", "user-1")
                .putExtra("background_realtime_token", token);
    }

    private SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; this is the file the service and the channel handler write.
        return app.getSharedPreferences("obrilin_background_realtime", 0);
    }

    private Intent startedService() {
        // Each intent returned is removed from Robolectric's queue, so this skips other services
        // up to the first BackgroundRealtimeService start and returns null if none; a later call
        // only sees later starts.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (BackgroundRealtimeService.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    private ServiceController<BackgroundRealtimeService> start(Intent intent) {
        // create runs onCreate and startCommand runs onStartCommand with start id 1; tests then
        // use ids 2 and 3 for further commands.
        ServiceController<BackgroundRealtimeService> controller = Robolectric.buildService(BackgroundRealtimeService.class, intent).create().startCommand(0, 1);
        services.add(controller);
        return controller;
    }

    private List<JSONObject> disconnects() {
        List<JSONObject> reports = backend.statusReports();
        // Status reports without a disconnect_reason are filtered out, leaving only disconnects.
        reports.removeIf(report -> !report.has("disconnect_reason"));
        return reports;
    }

    // Millis until the next task on the main looper (the pending retry).
    private static long nextDelay() {
        // Both times are on Robolectric's paused uptime clock, so the difference is exactly how
        // far idleFor must advance.
        return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
    }

    private static void until(BooleanSupplier condition) throws InterruptedException {
        // Real wall time bounds the wait, since the backend and the client threads run in real
        // time, not on the paused clock.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Each pass delivers whatever the service's background threads posted to the main
            // looper.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // After 10 s the test fails with "timed out" instead of hanging.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
