/*
 * Exercises incoming-call handling under Robolectric. A call map given to
 * CallNotifications.showIncomingCall yields a SHOW intent for IncomingCallService, and the tests
 * start the service with it and drive it with further intents. They inspect its foreground
 * notification, the ringtone MediaPlayer shadows and the posted notifications. The PendingIntents
 * in that notification are unwrapped to launch IncomingCallActivity or MainActivity, and
 * MainActivity's messenger calls the push channel and collects its events. setUp and tearDown
 * bracket each test around process-wide statics (receipt config, NotificationManager's service,
 * AlertPlayer, pending call ids) so no test sees another's state.
 */
package com.obrilin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alert.AlertPlayer;
import alert.CallNotifications;
import alert.CallReceiptReporter;
import alert.IncomingCallRegistry;
import android.app.Application;
import android.app.INotificationManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.ToneGenerator;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.ResultRecorder;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToneGenerator;
import org.robolectric.util.ReflectionHelpers;

/** Incoming calls: the ringing service, the call screen, answering into MainActivity, the push channel's call methods. */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {
    private static final String PUSH = "com.obrilin.app/push";
    /**
     * Static because JUnit builds a new instance for each test method; the pre-increment in setUp
     * makes the ids "device-1", "device-2" and so on, never repeating within a run.
     */
    private static int runs;
    private Application app;
    /**
     * The real notification service, captured before the proxy replaces it, so tearDown can put it
     * back and the proxy can forward to it.
     */
    private Object notificationService;
    /**
     * Every MediaPlayer shadow created during the test, in creation order, so get(0) is the first
     * ringtone started and get(1) the second.
     */
    private final List<ShadowMediaPlayer> ringtones = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every media source reports a one-hour duration (3,600,000 ms) and no preparation delay,
        // so a ringtone never finishes by itself inside the 45 s ringing window the tests measure.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> ringtones.add(shadow));
        // account-a is the account every SHOW intent built by ring uses, so those calls match the
        // configured binding.
        CallReceiptReporter.configure(app, "http://127.0.0.1:9", "device-" + ++runs, "t".repeat(64), "account-a");
        // A device of its own gives each test its own call sessions (decisions are kept process-wide).
        // The user allowed full-screen call alerts (API 34+), which Robolectric's service always denies.
        Object service = notificationService = ReflectionHelpers.callStaticMethod(NotificationManager.class, "getService");
        // Because sService is static, the proxy serves every NotificationManager in the process
        // until tearDown; only canUseFullScreenIntent is answered here, and all other calls reach
        // the captured service unchanged.
        ReflectionHelpers.setStaticField(NotificationManager.class, "sService", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {INotificationManager.class}, (proxy, method, args) ->
                        method.getName().equals("canUseFullScreenIntent") ? Boolean.TRUE : method.invoke(service, args)));
    }

    @After
    public void tearDown() {
        // Without this restore the proxy, and its captured service, would carry over into the next
        // test.
        ReflectionHelpers.setStaticField(NotificationManager.class, "sService", notificationService);
        // Both the player and the pending-id set are static, so a ringtone or id left over here
        // would change what the next test sees.
        AlertPlayer.instance.stop();
        IncomingCallRegistry.pendingCallIds.clear();
    }

    /**
     * Advances the main looper's clock by millis and runs every task due by then; idle(0) runs
     * only tasks already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The SHOW intent the app starts for a call pushed to it (Telecom not permitted, so its own ringing). */
    private Intent showIntent(String callId, String account, String kind) {
        // Clearing first makes getNextStartedService return the intent this call produced rather
        // than one left from an earlier call.
        shadowOf(app).clearStartedServices();
        CallNotifications.showIncomingCall(app, Map.of("call_id", callId, "account_id", account, "title", "Alice", "kind", kind));
        return shadowOf(app).getNextStartedService();
    }

    private ServiceController<IncomingCallService> ring(String callId, String kind) {
        // Runs create and a single onStartCommand with startId 1; tests send later intents to the
        // same service with startIds 2 and 3.
        return Robolectric.buildService(IncomingCallService.class, showIntent(callId, "account-a", kind)).create().startCommand(0, 1);
    }

    private static Notification shown(ServiceController<IncomingCallService> service) {
        return shadowOf(service.get()).getLastForegroundNotification();
    }

    private static Intent saved(PendingIntent pendingIntent) {
        return shadowOf(pendingIntent).getSavedIntent();
    }

    private boolean posted(String callId) {
        // The lookup id is callId.hashCode(), the same id the service uses for its foreground
        // notification, as the first test asserts.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(callId.hashCode()) != null;
    }

    /**
     * Depth-first in child order, so found lists the TextViews in layout order; the call-screen
     * tests depend on that order to pick Decline (index 2) and Answer (index 3).
     */
    private static List<TextView> texts(View view, List<TextView> found) {
        if (view instanceof TextView) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    @Test
    public void showRingsWithTheCallNotificationAndRingtoneUntilTheTimeout() {
        ServiceController<IncomingCallService> service = ring("call-1", "audio");
        assertEquals("call-1".hashCode(), shadowOf(service.get()).getLastForegroundNotificationId());
        Notification notification = shown(service);
        assertEquals("incoming_calls_v3", notification.getChannelId());
        // The channel has no sound of its own, so the MediaPlayer checked below is the only
        // ringing.
        assertNull(app.getSystemService(NotificationManager.class).getNotificationChannel("incoming_calls_v3").getSound());
        assertEquals(Notification.CATEGORY_CALL, notification.category);
        assertEquals("Alice", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Incoming voice call", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Decline", notification.actions[0].title.toString());
        Intent decline = saved(notification.actions[0].actionIntent);
        assertEquals("com.obrilin.app.REJECT_INCOMING_CALL", decline.getAction());
        assertEquals("call-1", decline.getStringExtra("call_id"));
        assertEquals("Answer", notification.actions[1].title.toString());
        Intent answer = saved(notification.actions[1].actionIntent);
        assertEquals(MainActivity.class.getName(), answer.getComponent().getClassName());
        assertTrue(answer.getBooleanExtra("im_native_call_answer", false));
        assertEquals("call-1", answer.getStringExtra("call_id"));
        Intent screen = saved(notification.fullScreenIntent);
        assertEquals(IncomingCallActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("incomingCall", saved(notification.contentIntent).getStringExtra("im_push_event"));
        // Exactly one player was created for the call, and it is playing.
        assertEquals(1, ringtones.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, ringtones.get(0).getState());

        // The timeout is 45,000 ms: at 44,999 ms the service still runs, and the last millisecond
        // stops it, removes the notification and releases the player.
        idle(44_999);
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        idle(1);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertFalse(posted("call-1"));
        assertEquals(ShadowMediaPlayer.State.END, ringtones.get(0).getState());
    }

    @Test
    public void repeatedShowIsIgnoredAndANewCallReplacesTheRingingOne() {
        ServiceController<IncomingCallService> service = ring("call-1", "audio");
        // After 30 s a repeat SHOW for call-1 arrives; had it restarted the timer, the service
        // would need 45 s more, yet 30 + 15 = 45 s already stops it.
        idle(30_000);
        service.withIntent(showIntent("call-1", "account-a", "audio")).startCommand(0, 2);
        assertEquals(1, ringtones.size());
        idle(15_000);
        assertTrue("the repeat did not restart the 45 s timeout", shadowOf(service.get()).isStoppedBySelf());

        // A fresh service instance; call-3 then arrives while call-2 rings and takes its place.
        service = ring("call-2", "audio");
        service.withIntent(showIntent("call-3", "account-a", "video")).startCommand(0, 2);
        assertEquals("call-3".hashCode(), shadowOf(service.get()).getLastForegroundNotificationId());
        assertTrue(shown(service).extras.getBoolean(Notification.EXTRA_CALL_IS_VIDEO));
        assertFalse(posted("call-2"));
        assertTrue(posted("call-3"));
        // The last broadcast sent closes the screen of the replaced call-2.
        Intent dismissed = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.obrilin.app.DISMISS_INCOMING_CALL_ACTIVITY", dismissed.getAction());
        assertEquals("call-2", dismissed.getStringExtra("call_id"));
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void stopForAnotherCallIsIgnoredAndDeclineOrStopEndsTheCall() {
        ServiceController<IncomingCallService> service = ring("call-1", "audio");
        // Base STOP intent; each send copies it with its own call_id.
        Intent stop = new Intent(app, IncomingCallService.class).setAction("com.obrilin.app.STOP_INCOMING_CALL");
        // call-9 is not the ringing call, so this stop leaves call-1 ringing and posted.
        service.withIntent(new Intent(stop).putExtra("call_id", "call-9")).startCommand(0, 2);
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(posted("call-1"));
        service.withIntent(new Intent(stop).putExtra("call_id", "call-1")).startCommand(0, 3);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertFalse(posted("call-1"));
        assertEquals(ShadowMediaPlayer.State.END, ringtones.get(0).getState());

        service = ring("call-2", "audio");
        // The Decline action's saved intent is fed straight to the service as a start command;
        // idle(0) lets work queued on the main looper run before the checks.
        service.withIntent(saved(shown(service).actions[0].actionIntent)).startCommand(0, 2);
        idle(0);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertFalse(posted("call-2"));
        assertEquals(ShadowMediaPlayer.State.END, ringtones.get(1).getState());
    }

    @Test
    public void aCallThatShouldNotShowEndsOnlyAnIdleService() {
        ServiceController<IncomingCallService> service = ring("call-1", "audio");
        // A SHOW for another account and call session while call-1 rings.
        Intent otherAccount = new Intent(app, IncomingCallService.class).setAction("com.obrilin.app.SHOW_INCOMING_CALL")
                .putExtra("call_id", "call-2").putExtra("account_id", "account-b").putExtra("native_call_session", "other");
        service.withIntent(otherAccount).startCommand(0, 2);
        // The ringing call keeps its notification id and the service keeps running.
        assertEquals("call-1".hashCode(), shadowOf(service.get()).getLastForegroundNotificationId());
        assertFalse(shadowOf(service.get()).isStoppedBySelf());

        // Without a configured binding no call shows: the placeholder goes and the service ends.
        CallReceiptReporter.configure(app, "", "", "", "");
        // Unlike the busy service above, this one has no call to keep, so the ignored intent ends
        // it.
        ServiceController<IncomingCallService> idleService = Robolectric.buildService(IncomingCallService.class, otherAccount).create().startCommand(0, 1);
        assertEquals(19800, shadowOf(idleService.get()).getLastForegroundNotificationId());
        assertTrue(shadowOf(idleService.get()).isForegroundStopped());
        assertTrue(shadowOf(idleService.get()).isStoppedBySelf());
    }

    @Test
    public void callScreenShowsTheCallAndItsButtonsDeclineAndBackReject() {
        // The full-screen intent of a video call's notification opens the call screen.
        Intent screen = saved(shown(ring("call-1", "video")).fullScreenIntent);
        IncomingCallActivity activity = Robolectric.buildActivity(IncomingCallActivity.class, screen).setup().get();
        List<TextView> views = texts(activity.findViewById(android.R.id.content), new ArrayList<>());
        List<String> shownTexts = new ArrayList<>();
        views.forEach(view -> shownTexts.add(view.getText().toString()));
        assertEquals(List.of("Alice", "Incoming video call", "Decline", "Answer"), shownTexts);
        // The avatar is the first child of the first child of the content view; its first child is
        // the ImageView checked below.
        ViewGroup avatar = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertNotNull(((ImageView) avatar.getChildAt(0)).getDrawable());
        assertEquals(View.VISIBLE, avatar.getChildAt(0).getVisibility());

        // Index 2 of the depth-first list is Decline.
        views.get(2).performClick();
        Intent reject = shadowOf(activity).getNextStartedService();
        assertEquals("com.obrilin.app.REJECT_INCOMING_CALL", reject.getAction());
        assertEquals("call-1", reject.getStringExtra("call_id"));
        assertTrue(activity.isFinishing());

        // A second screen from the same intent; back acts like Decline.
        IncomingCallActivity second = Robolectric.buildActivity(IncomingCallActivity.class, screen).setup().get();
        second.onBackPressed();
        assertEquals("com.obrilin.app.REJECT_INCOMING_CALL", shadowOf(second).getNextStartedService().getAction());
        assertTrue(second.isFinishing());
    }

    @Test
    public void dismissBroadcastClosesTheScreenOfItsCallOrAnyWithoutId() {
        Intent screen = saved(shown(ring("call-1", "audio")).fullScreenIntent);
        IncomingCallActivity first = Robolectric.buildActivity(IncomingCallActivity.class, screen).setup().get();
        // setPackage keeps the broadcast inside the app.
        Intent dismiss = new Intent("com.obrilin.app.DISMISS_INCOMING_CALL_ACTIVITY").setPackage(app.getPackageName());
        // call-2 does not match this screen's call-1, so it stays open.
        app.sendBroadcast(new Intent(dismiss).putExtra("call_id", "call-2"));
        idle(0);
        assertFalse(first.isFinishing());
        app.sendBroadcast(new Intent(dismiss).putExtra("call_id", "call-1"));
        idle(0);
        assertTrue(first.isFinishing());
        IncomingCallActivity second = Robolectric.buildActivity(IncomingCallActivity.class, screen).setup().get();
        // With no call_id extra, the screen closes whatever call it shows.
        app.sendBroadcast(dismiss);
        idle(0);
        assertTrue(second.isFinishing());
    }

    @Test
    public void leavingTheRingingCallScreenBringsItBackUnlessTheUserLeft() {
        IncomingCallRegistry.pendingCallIds.add("call-1"); // Telecom failed: the app's own ringing
        Intent screen = saved(shown(ring("call-1", "audio")).fullScreenIntent);
        // setup creates, starts and resumes the screen, so pause and stop below take it to the
        // background.
        ActivityController<IncomingCallActivity> controller = Robolectric.buildActivity(IncomingCallActivity.class, screen).setup();
        // Dispatch: with no earlier dispatch the surface comes back after 1500 ms.
        controller.pause().stop();
        idle(1499);
        assertNull(shadowOf(app).getNextStartedActivity());
        idle(1);
        assertEquals("call-1", shadowOf(app).getNextStartedActivity().getStringExtra("call_id"));

        // Idle: after a deep sleep a newer reservation dispatches at once, the one it replaced does nothing.
        controller.restart().resume().pause().stop();
        // Deep sleep advances elapsedRealtime by 1600 ms but not the looper's uptime clock: the
        // gap since the last dispatch is now over 1500 ms, so the new reservation runs at once,
        // while the older one stays scheduled.
        ShadowSystemClock.simulateDeepSleep(Duration.ofMillis(1600));
        controller.restart().resume().pause().stop();
        idle(0);
        assertNotNull(shadowOf(app).getNextStartedActivity());
        idle(1500);
        assertNull(shadowOf(app).getNextStartedActivity());

        // Reschedule: a dispatch recorded between the reservation and its run keeps the 1500 ms spacing.
        controller.restart().resume().pause().stop();
        // Records a dispatch at the current elapsedRealtime in the preferences the retry code
        // reads.
        app.getSharedPreferences("obrilin_incoming_call_surface_retry", 0).edit().putLong("last_dispatch_at", SystemClock.elapsedRealtime()).commit();
        idle(1499);
        assertNull(shadowOf(app).getNextStartedActivity());
        idle(1);
        assertNotNull(shadowOf(app).getNextStartedActivity());

        // userLeaving marks that the user left the screen, so no relaunch comes even after 5000
        // ms.
        controller.restart().resume().userLeaving().pause().stop();
        idle(5000);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void answeringOpensMainActivityWithTheCallAnsweredEvent() {
        ServiceController<IncomingCallService> service = ring("call-1", "video");
        Intent screen = saved(shown(service).fullScreenIntent);
        IncomingCallActivity callScreen = Robolectric.buildActivity(IncomingCallActivity.class, screen).setup().get();
        // Index 3 of the depth-first list is Answer.
        texts(callScreen.findViewById(android.R.id.content), new ArrayList<>()).get(3).performClick();
        Intent answer = shadowOf(callScreen).getNextStartedActivity();
        // A copy of the answer intent, replayed later to check that a second answer is refused.
        Intent again = new Intent(answer);
        assertTrue(callScreen.isFinishing());

        // Cold start: the event waits until the Flutter side initializes.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, answer).setup();
        idle(0);
        // Handling the answer stops the ringing service and removes its notification.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertFalse(posted("call-1"));
        // initialize replies with the events queued before the Flutter side was ready, here only
        // the answer.
        ResultRecorder reply = main.get().messenger.send(PUSH, "initialize", null);
        idle(0);
        assertEquals(1, ((List<?>) reply.value).size());
        Map<?, ?> answered = (Map<?, ?>) ((List<?>) reply.value).get(0);
        assertEquals("callAnswered", answered.get("event"));
        assertEquals("call-1", answered.get("call_id"));
        assertEquals("Alice", answered.get("title"));
        assertEquals("video", answered.get("kind"));
        assertEquals(Boolean.FALSE, answered.get("native_action_completed"));

        // A second answer of the same call session is not allowed; a live answer goes out at once.
        main.newIntent(again);
        service = ring("call-2", "audio");
        // With the Flutter side initialized, the Answer action of call-2's notification goes out
        // at once as a live event.
        main.newIntent(saved(shown(service).actions[1].actionIntent));
        MethodCall live = main.get().messenger.events.poll();
        assertEquals("callAnswered", live.method);
        assertEquals("call-2", ((Map<?, ?>) live.arguments).get("call_id"));
        assertNull(main.get().messenger.events.poll());
    }

    @Test
    public void callEventsOfAnotherAccountSessionAreConsumed() {
        // Initialized first, so any accepted event would go out live and show up in events.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().messenger.send(PUSH, "initialize", null);
        ServiceController<IncomingCallService> service = ring("call-1", "audio");
        Intent answer = saved(shown(service).actions[1].actionIntent);
        // The same answer, but under account-b instead of the configured account-a.
        main.newIntent(new Intent(answer).putExtra("account_id", "account-b"));
        // A hand-built callAnswered event for account-b.
        main.newIntent(new Intent().putExtra("im_push_event", "callAnswered").putExtra("call_id", "call-1").putExtra("account_id", "account-b"));
        idle(0);
        // Neither event reaches Flutter, and call-1 keeps ringing.
        assertNull(main.get().messenger.events.poll());
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        assertEquals(ShadowMediaPlayer.State.STARTED, ringtones.get(0).getState());
    }

    @Test
    public void pushChannelCallMethods() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // startCallRingtone creates the first MediaPlayer of this test.
        main.messenger.send(PUSH, "startCallRingtone", null);
        assertEquals(ShadowMediaPlayer.State.STARTED, ringtones.get(0).getState());
        // The outgoing ringtone uses ToneGenerator's supervisory ringtone tone instead of a
        // MediaPlayer.
        main.messenger.send(PUSH, "startOutgoingCallRingtone", null);
        assertEquals(ToneGenerator.TONE_SUP_RINGTONE, ShadowToneGenerator.getPlayedTones().get(0).type());

        String[] methods = {"callEnded", "callAccepted", "takeOverIncomingCall", "clearCallNotificationSession"};
        // Each of these methods must end the ringing call it names; each gets its own call id and
        // service.
        for (String method : methods) {
            String callId = "call-" + method;
            ServiceController<IncomingCallService> service = ring(callId, "audio");
            ResultRecorder reply = main.messenger.send(PUSH, method, Map.of("call_id", callId));
            idle(0);
            // The method name is the assertion message, to show which method failed.
            assertEquals(method, "success", reply.kind);
            assertTrue(method, shadowOf(service.get()).isStoppedBySelf());
            assertFalse(method, posted(callId));
        }
        // The ringtone started by startCallRingtone has been released too.
        assertEquals(ShadowMediaPlayer.State.END, ringtones.get(0).getState());
        // The first stopService recorded targets ActiveCallService.
        assertEquals(ActiveCallService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // By the end the receipt configuration set in setUp is gone.
        assertNull(CallReceiptReporter.loadConfig(app));
    }
}
