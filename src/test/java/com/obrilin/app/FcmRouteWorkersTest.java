/*
 * Checks the WorkManager jobs that choose between the FCM route and the direct route: a periodic
 * watchdog that posts a revalidate request, and a delayed evaluation worker that posts a probe's
 * evaluation. setUp points the receipt reporter at a fresh local backend through MainActivity's
 * channel, and realtime then configures or stages background realtime for a user. Outcomes are
 * read from the direct_route_selected preference, the backend's request counts, and rows of
 * WorkManager's own database queried with SQL. Advancing Robolectric's main-looper clock runs the
 * scheduled work.
 */
package com.obrilin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;

import backend.BackendStandIn;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import work.OneTimeWorkRequestBuilder;
import work.WorkRequest;
import androidx.work.impl.WorkManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FcmRouteWorkersTest {
    private static final String PUSH = "com.obrilin.app/push";
    private static final String REVALIDATE = "/devices/fcm-delivery-probes/revalidate";
    private static final String TOKEN = "t".repeat(64);

    private final BackendStandIn backend = new BackendStandIn();
    private String url;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        url = backend.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Receipts use the same device id and token as the later realtime calls; this one activity
        // serves the whole test.
        send("configureReceipt", Map.of("api_base_url", url, "device_id", "dev-1", "receipt_token", TOKEN, "account_id", "acc-1"));
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    private void send(String method, Map<String, String> args) {
        // The method name is the assertion message, so a failing call names itself.
        assertEquals(method, "success", activity.messenger.send(PUSH, method, args).kind);
    }

    private void realtime(String method, String userId) {
        // The URL goes in with a trailing slash; the staging test expects it saved without.
        send(method, Map.of("api_base_url", url + "/", "device_id", "dev-1", "user_id", userId, "background_realtime_token", TOKEN));
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Object direct() {
        // Returns the raw stored object, so null means the flag is unset or removed, which differs
        // from false.
        return activity.getSharedPreferences("obrilin_background_realtime", Context.MODE_PRIVATE).getAll().get("direct_route_selected");
    }

    private int posts(String path) {
        return backend.requests(path).size();
    }

    private static String evaluate(String probeId) {
        return "/devices/fcm-delivery-probes/" + probeId + "/evaluate";
    }

    private List<String> rows(String sql) {
        List<String> rows = new ArrayList<>();
        // Reads WorkManager's SQLite tables directly; each row comes back as its columns joined by
        // spaces, a null column as "null".
        try (Cursor c = WorkManagerImpl.getInstance(activity).getWorkDatabase().getReadableDatabase().rawQuery(sql, null)) {
            while (c.moveToNext()) {
                List<String> cols = new ArrayList<>();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    cols.add(c.getString(i));
                }
                rows.add(String.join(" ", cols));
            }
        }
        return rows;
    }

    // A user configures; the watchdog probes at once, the FCM probe push comes back, the evaluation 20 s later finds
    // fcm_ready and turns the direct route off; the watchdog comes back every 15 minutes.
    @Test
    public void configureRunsWatchdogThenEvaluationReachesFcmReady() throws Exception {
        realtime("configureBackgroundRealtime", "user-1");
        assertEquals(true, direct());
        shadowOf(Looper.getMainLooper()).idle();
        // One watchdog with a 900000 ms (15 min) interval and flex, in state 0, which WorkManager
        // stores for ENQUEUED.
        assertEquals(List.of(FcmRouteWatchdog.class.getName() + " 900000 900000 0"), rows("SELECT worker_class_name,"
                + " interval_duration, flex_duration, state FROM workspec JOIN workname ON id=work_spec_id"
                + " WHERE name='obrilin_fcm_route_watchdog_v1'"));
        // The watchdog's first run happens right away and posts one revalidate.
        assertEquals(1, posts(REVALIDATE));
        String probeId = backend.probeIds().get(0);
        // The evaluation is unique work named after the probe id, tagged for cancellation, with a
        // 20000 ms initial delay.
        assertEquals(List.of("obrilin_fcm_route_evaluation:" + probeId + " 20000"), rows("SELECT name, initial_delay"
                + " FROM workname JOIN worktag USING (work_spec_id) JOIN workspec ON id=work_spec_id"
                + " WHERE tag='obrilin_fcm_route_evaluation'"));

        Map<String, String> probe = new HashMap<>(Map.of("type", "delivery_probe", "probe_id", probeId));
        // A delivery_probe push with this id makes the service post the probe's receipt off the
        // main thread, hence awaitRequests.
        Robolectric.buildService(ImFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(probe));
        assertEquals(1, backend.awaitRequests("/devices/fcm-delivery-probes/" + probeId + "/receipt", 1, 5000).size());

        // The evaluation fires at 20 s, not at 19 s.
        idleFor(19_000);
        assertEquals(0, posts(evaluate(probeId)));
        idleFor(1_000);
        assertEquals(1, posts(evaluate(probeId)));
        // The backend answers fcm_ready here, which turns the direct route off.
        assertEquals(false, direct());

        // One full 15 min period brings the second revalidate.
        idleFor(15 * 60_000);
        assertEquals(2, posts(REVALIDATE));
    }

    // Staging schedules the same unique watchdog without choosing the direct route; another user drops the flags.
    @Test
    public void stageSchedulesWatchdogAndOtherUserResetsRouteFlags() {
        realtime("stageBackgroundRealtime", "user-1");
        // Staging alone leaves the flag unset: null, not false.
        assertEquals(null, direct());
        realtime("configureBackgroundRealtime", "user-1");
        realtime("stageBackgroundRealtime", "user-1");
        // Staging the same user again keeps the flag that configure set.
        assertEquals(true, direct());
        activity.getSharedPreferences("obrilin_background_realtime", Context.MODE_PRIVATE).edit()
                .putBoolean("self_hosted_route_was_ready", true).apply();
        // A different user id removes both route flags but keeps the URL and stores the new user.
        realtime("stageBackgroundRealtime", "user-2");
        SharedPreferences prefs = activity.getSharedPreferences("obrilin_background_realtime", Context.MODE_PRIVATE);
        assertFalse(prefs.contains("direct_route_selected") || prefs.contains("self_hosted_route_was_ready"));
        assertEquals(url, prefs.getString("api_base_url", null));
        assertEquals("user-2", prefs.getString("user_id", null));

        shadowOf(Looper.getMainLooper()).idle();
        // Staging and configuring several times still leaves one watchdog: one revalidate at first
        // and one more per period.
        assertEquals(1, posts(REVALIDATE));
        idleFor(15 * 60_000);
        assertEquals(2, posts(REVALIDATE));
    }

    // direct_required and fcm_ready switch the route; no probe id, another route and no answer retry after 30, 60, 120 s.
    @Test
    public void watchdogActsOnRouteAndRetriesOtherwise() {
        // direct_required turns the direct route on even when only staged.
        backend.setRevalidateRoute("direct_required");
        realtime("stageBackgroundRealtime", "user-1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, direct());
        backend.setRevalidateRoute("fcm_ready");
        idleFor(15 * 60_000);
        assertEquals(2, posts(REVALIDATE));
        assertEquals(false, direct());

        // Trace: probing at the third run retries 30 s later; relay at the fourth retries after 60
        // s; the HTTP 500 at the fifth retries after 120 s; direct_required at the sixth sets the
        // route.
        backend.setRevalidateRoute("probing");
        idleFor(15 * 60_000);
        backend.setRevalidateRoute("relay");
        idleFor(30_000);
        assertEquals(4, posts(REVALIDATE));
        backend.failNext(REVALIDATE, 500, 1);
        idleFor(60_000);
        assertEquals(5, posts(REVALIDATE));
        backend.setRevalidateRoute("direct_required");
        idleFor(120_000);
        assertEquals(6, posts(REVALIDATE));
        assertEquals(true, direct());
        // None of these answers leads to a probe, so no evaluation work is ever scheduled.
        assertTrue(backend.probeIds().isEmpty());
        assertEquals(List.of(), rows("SELECT work_spec_id FROM worktag WHERE tag='obrilin_fcm_route_evaluation'"));
    }

    // Without a probe receipt the evaluation answers probing (retry after 30 s), then direct_required; an evaluation
    // without a probe id fails without posting.
    @Test
    public void evaluationRetriesWhileProbingThenDirectRequiredAndFailsWithoutProbeId() {
        // With a 60 s probe window the evaluation at 20 s answers probing: the flag stays unset
        // and the evaluation retries 30 s later.
        backend.setProbeWindow(60_000);
        realtime("stageBackgroundRealtime", "user-1");
        shadowOf(Looper.getMainLooper()).idle();
        String probeId = backend.probeIds().get(0);
        idleFor(20_000);
        assertEquals(1, posts(evaluate(probeId)));
        assertEquals(null, direct());
        // With the window closed and no receipt, the second evaluation answers direct_required and
        // selects the direct route.
        backend.setProbeWindow(0);
        idleFor(30_000);
        assertEquals(2, posts(evaluate(probeId)));
        assertEquals(true, direct());

        // An evaluation worker with no probe id ends in state 3, FAILED, and posts nothing, not
        // even to a "null" path.
        WorkRequest orphan = (WorkRequest) new OneTimeWorkRequestBuilder(FcmRouteEvaluationWorker.class, 0).build();
        WorkManagerImpl.getInstance(activity).enqueueUnique("orphan", false, List.of(orphan));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("3"), rows("SELECT state FROM workspec WHERE id='" + orphan.workSpec.id + "'"));
        assertEquals(0, posts(evaluate("null")));
    }

    // Stopping cancels the watchdog by its name and the pending evaluation by its tag: nothing posts afterwards.
    @Test
    public void stopCancelsWatchdogAndPendingEvaluation() {
        realtime("configureBackgroundRealtime", "user-1");
        shadowOf(Looper.getMainLooper()).idle();
        String probeId = backend.probeIds().get(0);
        // Stop cancels the watchdog by its unique name and the evaluation by its tag; both specs
        // end in state 5, CANCELLED.
        send("stopBackgroundRealtime", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("5", "5"), rows("SELECT state FROM workspec"));
        // Two full watchdog periods pass, yet only the first revalidate and no evaluation are
        // seen.
        idleFor(30 * 60_000);
        assertEquals(1, posts(REVALIDATE));
        assertEquals(0, posts(evaluate(probeId)));
        // Stop leaves the direct flag stored as false rather than removing it.
        assertEquals(false, direct());
    }
}
