/*
 * Robolectric tests of the push receipt binding and the native call flow, run against a local test
 * backend that is started fresh for each test. A test binds MainActivity through configureReceipt
 * on the push channel and delivers FCM call pushes that start IncomingCallService. It then fires
 * the notification's answer or decline intents and checks both the call actions the backend
 * recorded and the events initialize returns. Receipt, route and background work run on
 * CallReceiptReporter's static executors, so tests drain or gate those executors before asserting.
 */
package alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import backend.BackendStandIn;

import com.obrilin.app.ImFirebaseMessagingService;
import com.obrilin.app.IncomingCallActivity;
import com.obrilin.app.IncomingCallService;
import com.obrilin.app.MainActivity;

import io.flutter.plugin.common.ResultRecorder;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.function.BooleanSupplier;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallReceiptReporterTest {
    /**
     * Method channel that the activity's messenger is driven through for configureReceipt and
     * initialize.
     */
    private static final String PUSH = "com.obrilin.app/push";
    /**
     * A 64-character receipt token; the wrong-length case in the first test uses 63.
     */
    private static final String TOKEN = "a".repeat(64);
    private final Application app = RuntimeEnvironment.getApplication();
    private final BackendStandIn backend = new BackendStandIn();
    private String api;

    @Before
    public void setUp() throws Exception {
        // Base URL of the backend, without a trailing slash: the first test finds it stored as
        // given after configuring with a slash appended.
        api = backend.start();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /**
     * Polls the condition up to 500 times, 10 ms apart (about 5 s), idling the main looper on each
     * pass so work posted there runs. It never fails on timeout, so the assertions that follow
     * report a miss. The last idle runs anything posted by the step that met the condition.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ResultRecorder configure(MainActivity a, String api, String device, String token, String account) {
        Map<String, Object> args = new HashMap<>();
        args.put("api_base_url", api);
        args.put("device_id", device);
        args.put("receipt_token", token);
        args.put("account_id", account);
        return a.messenger.send(PUSH, "configureReceipt", args);
    }

    /** MainActivity started with the intent, then sent to the background (so call pushes ring). */
    private static MainActivity open(Intent intent) {
        // setup brings the activity to resumed; pause then leaves it out of the foreground.
        var controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        controller.pause();
        return controller.get();
    }

    private MainActivity configured() {
        MainActivity a = open(new Intent());
        assertEquals("success", configure(a, api + "/", "dev-1", TOKEN, "acc-1").kind);
        return a;
    }

    /**
     * Queues a marker task behind the work already on the executor and blocks until the marker
     * runs. It then idles the main looper so results that work posted back are delivered before
     * the assertions.
     */
    private static void drain(ExecutorService executor) throws InterruptedException {
        CountDownLatch drained = new CountDownLatch(1);
        executor.execute(drained::countDown);
        drained.await();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An FCM call push, then the ringing service it starts. */
    private IncomingCallService ring(String callId, String account) {
        ImFirebaseMessagingService fcm = Robolectric.buildService(ImFirebaseMessagingService.class).create().get();
        fcm.onMessageReceived(new RemoteMessage(Map.of("type", "call", "call_id", callId, "account_id", account, "title", "Ann")));
        Intent show;
        // Skips started services until the SHOW_INCOMING_CALL one; finding none yields null, which
        // is how a push for an unbound account shows up.
        while ((show = shadowOf(app).getNextStartedService()) != null && !"com.obrilin.app.SHOW_INCOMING_CALL".equals(show.getAction())) {
        }
        if (show == null) {
            return null;
        }
        return Robolectric.buildService(IncomingCallService.class, show).create().startCommand(0, 1).get();
    }

    private static Intent action(IncomingCallService service, String extra) {
        Notification n = shadowOf(service).getLastForegroundNotification();
        // Reads the PendingIntent stored under the given extra of the last foreground notification
        // and returns the intent it would send, so a test can replay the answer or decline button.
        return shadowOf(n.extras.getParcelable(extra, PendingIntent.class)).getSavedIntent();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> initialize(MainActivity a) {
        ResultRecorder reply = a.messenger.send(PUSH, "initialize", null);
        return (List<Map<String, Object>>) reply.value;
    }

    @Test
    public void configureReceiptKeepsBindingAndWipesItOnInvalidInput() throws Exception {
        MainActivity a = configured();
        var prefs = a.getSharedPreferences("im_push_receipt", 0);
        assertEquals(api, prefs.getString("api_base_url", null));
        assertEquals(TOKEN, prefs.getString("receipt_token", null));
        var pending = a.getSharedPreferences("obrilin_pending_call_actions", 0);
        // A queued event that the next configure calls either keep or wipe.
        CallNotifications.eventQueue.appendPendingEvent(a, Map.of("call_id", "old"), "callRejected");
        // The same account, device and server (trailing slash trimmed) keeps pending actions.
        configure(a, api + "/", "dev-1", TOKEN, "acc-1");
        assertTrue(pending.contains("events"));
        // Changing only the account clears the queued events and rebinds to the new account.
        configure(a, api, "dev-1", TOKEN, "acc-2");
        assertFalse(pending.contains("events"));
        assertEquals("acc-2", prefs.getString("account_id", null));

        configure(a, api, "dev-1", TOKEN, "acc-1");
        IncomingCallService service = ring("cfg-call", "acc-1");
        assertEquals("cfg-call", service.currentCallId);
        CallNotifications.eventQueue.appendPendingEvent(a, Map.of("call_id", "old"), "callRejected");
        // A token of the wrong length wipes the binding and pending actions and ends the ringing.
        assertEquals("success", configure(a, api, "dev-1", "b".repeat(63), "acc-1").kind);
        // Idles the main looper so work the configure call posted there, such as ending the
        // ringing, has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getAll().isEmpty());
        assertFalse(pending.contains("events"));
        assertNull(service.currentCallId);
        // With no binding left, no auth parameters can be built.
        assertNull(CallReceiptReporter.buildAuthParams(a));
    }

    @Test
    public void shownCallPostsRingingAndNativeAnswerPostsAccept() throws Exception {
        configured();
        IncomingCallService service = ring("call-1", "acc-1");
        // Showing the call posts ringing in the background; wait until the backend has recorded
        // it.
        await(() -> backend.callActions("call-1").size() == 1);
        assertEquals(List.of("ringing"), backend.callActions("call-1"));

        Intent answer = action(service, Notification.EXTRA_ANSWER_INTENT);
        // Opening MainActivity with the answer intent both posts accept and queues a callAnswered
        // event.
        MainActivity a = open(answer);
        await(() -> backend.callActions("call-1").size() == 2);
        assertEquals(List.of("ringing", "accept"), backend.callActions("call-1"));
        assertEquals("callAnswered", initialize(a).get(0).get("event"));

        // A binding changed after the call was shown no longer yields its session: no accept.
        IncomingCallService second = ring("call-2", "acc-1");
        Intent answer2 = action(second, Notification.EXTRA_ANSWER_INTENT);
        // Rebinds with a new token after call-2 was shown but before its answer is opened.
        configure(a, api, "dev-1", "c".repeat(64), "acc-1");
        MainActivity b = open(answer2);
        // Lets any queued receipt work finish, so a missing accept is not just a slow one.
        drain(CallReceiptReporter.receiptExecutor);
        assertFalse(backend.callActions("call-2").contains("accept"));
        assertTrue(initialize(b).isEmpty());
        // The server refuses the new token for this device: the ringing post is not recorded.
        ring("call-3", "acc-1");
        // Nothing gets recorded here, so wait for the ringing request itself instead of polling
        // the recorded actions.
        backend.awaitRequests("/push/calls/call-3/ringing", 1, 5000);
        assertTrue(backend.callActions("call-3").isEmpty());
    }

    @Test
    public void rejectedCallPostsRejectAndReportsServerError() throws Exception {
        MainActivity a = configured();
        IncomingCallService service = ring("call-r", "acc-1");
        Intent decline = action(service, Notification.EXTRA_DECLINE_INTENT);
        // Delivers the decline intent to the running service, as the notification button would,
        // with start id 2.
        service.onStartCommand(decline, 0, 2);
        await(() -> backend.callActions("call-r").contains("reject"));
        assertEquals(List.of("ringing", "reject"), backend.callActions("call-r"));

        // The next reject post for call-e gets a 500, once.
        backend.failNext("/push/calls/call-e/reject", 500, 1);
        service = ring("call-e", "acc-1");
        service.onStartCommand(action(service, Notification.EXTRA_DECLINE_INTENT), 0, 3);
        await(() -> backend.requests("/push/calls/call-e/reject").size() == 1);
        assertFalse(backend.callActions("call-e").contains("reject"));
        // Lets the failed reject finish and record its outcome before the events are read.
        drain(CallReceiptReporter.receiptExecutor);
        List<Map<String, Object>> events = initialize(a);
        // call-r's reject succeeded and is marked completed; call-e's failed reject stays queued
        // with native_action_completed false.
        assertEquals(2, events.size());
        assertEquals("callRejected", events.get(0).get("event"));
        assertEquals(Boolean.TRUE, events.get(0).get("native_action_completed"));
        assertEquals("call-e", events.get(1).get("call_id"));
        assertEquals(Boolean.FALSE, events.get(1).get("native_action_completed"));
    }

    /**
     * Walks the call screen's views: the content root, its first child column, then that column's
     * first child frame. The frame's child 1 is the avatar and child 0 the placeholder, returned
     * in that order.
     */
    private static ImageView[] avatarViews(IncomingCallActivity activity) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        ViewGroup column = (ViewGroup) root.getChildAt(0);
        FrameLayout frame = (FrameLayout) column.getChildAt(0);
        return new ImageView[] {(ImageView) frame.getChildAt(1), (ImageView) frame.getChildAt(0)};
    }

    private IncomingCallActivity callScreen(String callId) throws Exception {
        // The full-screen intent the service builds (the notification leaves it out without full-screen access).
        Map<String, String> call = CallNotifications.extractIntentExtras(action(ring(callId, "acc-1"), Notification.EXTRA_ANSWER_INTENT));
        // Saves the intent from the full-screen PendingIntent so the activity can be started with
        // it directly.
        Intent intent = shadowOf(CallNotifications.buildFullScreenIntent(app, call)).getSavedIntent();
        IncomingCallActivity activity = Robolectric.buildActivity(IncomingCallActivity.class, intent).setup().get();
        // The avatar is fetched on the background executor; draining it also delivers the result
        // to the screen.
        drain(CallReceiptReporter.backgroundExecutor);
        return activity;
    }

    @Test
    public void callScreenLoadsSampledAvatarOrKeepsPlaceholder() throws Exception {
        configured();
        // A 600 by 300 source, larger than the 256 bound checked below, so the shown bitmap must
        // have been scaled down.
        Bitmap source = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.PNG, 100, png);
        backend.setAvatar("call-a", png.toByteArray(), "image/png");
        ImageView[] views = avatarViews(callScreen("call-a"));
        Bitmap shown = ((BitmapDrawable) views[0].getDrawable()).getBitmap();
        assertTrue(shown.getWidth() <= 256 && shown.getHeight() <= 256 && shown.getWidth() > 0);
        assertEquals(View.GONE, views[1].getVisibility());

        // Over 2 MiB, or not an image: the placeholder stays.
        byte[] big = new byte[2 * 1024 * 1024 + 1];
        System.arraycopy(png.toByteArray(), 0, big, 0, png.size());
        backend.setAvatar("call-b", big, "image/png");
        views = avatarViews(callScreen("call-b"));
        assertNull(views[0].getDrawable());
        assertEquals(View.VISIBLE, views[1].getVisibility());
        // Valid PNG bytes, but served with a non-image content type.
        backend.setAvatar("call-c", png.toByteArray(), "application/json");
        views = avatarViews(callScreen("call-c"));
        assertNull(views[0].getDrawable());
        assertEquals(View.VISIBLE, views[1].getVisibility());
    }

    @Test
    public void deliveryProbePostsReceiptOffTheMainThread() throws Exception {
        configured();
        ImFirebaseMessagingService fcm = Robolectric.buildService(ImFirebaseMessagingService.class).create().get();
        CountDownLatch gate = new CountDownLatch(1);
        // Blocks the route executor until the gate opens, so a receipt posted through it cannot go
        // out early.
        CallReceiptReporter.routeExecutor.execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException ignored) {
            }
        });
        fcm.onMessageReceived(new RemoteMessage(Map.of("type", "delivery_probe", "probe_id", "p-1")));
        // A blank probe id, which must never produce a request.
        fcm.onMessageReceived(new RemoteMessage(Map.of("type", "delivery_probe", "probe_id", " ")));
        String path = "/devices/fcm-delivery-probes/p-1/receipt";
        // Nothing is sent while the route executor is blocked, so the post does not run on the
        // calling thread.
        assertTrue(backend.requests(path).isEmpty());
        gate.countDown();
        List<String> bodies = backend.awaitRequests(path, 1, 5000);
        assertEquals(1, bodies.size());
        assertTrue(bodies.get(0).contains("\"receipt_token\":\"" + TOKEN + "\""));
        assertTrue(bodies.get(0).contains("\"device_id\":\"dev-1\""));
        // Drains again so that a request for the blank id would already have been sent before its
        // absence is checked.
        drain(CallReceiptReporter.routeExecutor);
        assertTrue(backend.requests("/devices/fcm-delivery-probes/ /receipt").isEmpty());
    }

    @Test
    public void callEventsOfAnotherAccountSessionAreDropped() throws Exception {
        MainActivity a = configured();
        // A push for an account other than the bound one starts no call service.
        assertNull(ring("call-x", "acc-9"));
        String session = CallReceiptReporter.buildAuthParams(a).get("native_call_session");
        Intent other = new Intent(app, MainActivity.class).putExtra("im_push_event", "incomingCall")
                .putExtra("call_id", "call-y").putExtra("account_id", "acc-9").putExtra("native_call_session", session);
        Intent same = new Intent(other).putExtra("account_id", "acc-1");
        // The session matches but the account does not, so initialize returns no events.
        assertTrue(initialize(open(other)).isEmpty());
        List<Map<String, Object>> events = initialize(open(same));
        assertEquals("call-y", events.get(0).get("call_id"));
    }
}
