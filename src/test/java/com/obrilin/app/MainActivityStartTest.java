/*
 * Starts MainActivity under Robolectric and talks to it through its messenger on the push and
 * map_launcher channels. call sends one method, drains the main looper and requires a success
 * reply before returning its value. configure switches the current account session through
 * configureReceipt and returns CallReceiptReporter's auth params. event turns those params into
 * the extras of a push-event intent, so each event is tied to the session that was current when it
 * was built. The tests cover events queued before initialize and filtered by session, then sent
 * live, the simple push methods and the map chooser.
 */
package com.obrilin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alert.CallReceiptReporter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.ResultRecorder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start: MainActivity comes up through the Flutter stand-in and answers its three channels. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {
    private static final String PUSH = "com.obrilin.app/push";
    private static final String MAP = "com.obrilin.app/map_launcher";

    private static Map<String, Object> args(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        // Reads pairs, key then value; keys must be Strings, and an odd count throws on the
        // missing last value.
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static Object call(MainActivity activity, String channel, String method, Object arguments) {
        ResultRecorder reply = activity.messenger.send(channel, method, arguments);
        // Runs every due main-looper task so that an asynchronous reply has settled before its
        // kind is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(method, "success", reply.kind);
        return reply.value;
    }

    private static Map<String, Object> configure(MainActivity activity, String account) {
        call(activity, PUSH, "configureReceipt", args("api_base_url", "http://127.0.0.1:9", "device_id", "device-1",
                "receipt_token", "t".repeat(64), "account_id", account));
        // Copied into a HashMap so callers can add call_id to it.
        return new HashMap<>(CallReceiptReporter.buildAuthParams(activity));
    }

    private static Intent event(String event, Map<String, Object> extras) {
        Intent intent = new Intent().putExtra("im_push_event", event);
        // Every value is cast to String, so only string extras are supported.
        extras.forEach((key, value) -> intent.putExtra(key, (String) value));
        return intent;
    }

    @Test
    public void initializeHandsOverQueuedEventsOfThisSessionThenEventsGoLive() {
        // callEnded arrives in the launch intent, before any account session is configured.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                event("callEnded", args("call_id", "call-0"))).setup();
        MainActivity activity = controller.get();
        Map<String, Object> sessionA = configure(activity, "account-a");
        sessionA.put("call_id", "call-1");
        controller.newIntent(event("incomingCall", sessionA));
        Map<String, Object> sessionB = configure(activity, "account-b");
        sessionB.put("call_id", "call-2");
        controller.newIntent(event("incomingCall", sessionB));
        // Nothing is sent before initialize; events are only queued.
        assertTrue(activity.messenger.events.isEmpty());

        // The call of account A was queued while its session was current; it is dropped now.
        List<?> events = (List<?>) call(activity, PUSH, "initialize", null);
        // Of three queued events, call-0 and call-2 remain, in arrival order; call-1 of account-a
        // is the one dropped.
        assertEquals(2, events.size());
        assertEquals("callEnded", ((Map<?, ?>) events.get(0)).get("event"));
        assertEquals("call-0", ((Map<?, ?>) events.get(0)).get("call_id"));
        assertEquals("call-2", ((Map<?, ?>) events.get(1)).get("call_id"));

        // After initialize, events go out at once instead of being queued.
        controller.newIntent(event("callEnded", args("call_id", "call-3")));
        MethodCall live = activity.messenger.events.poll();
        assertEquals("callEnded", live.method);
        assertEquals("call-3", ((Map<?, ?>) live.arguments).get("call_id"));
    }

    @Test
    public void simpleMethodsOfThePushChannel() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The conversation id lands in the static activeChannel; sending no id clears it to null.
        assertNull(call(activity, PUSH, "setForegroundConversation", args("conversation_id", "c-9")));
        assertEquals("c-9", MainActivity.activeChannel);
        call(activity, PUSH, "setForegroundConversation", args());
        assertNull(MainActivity.activeChannel);
        assertNull(call(activity, PUSH, "checkPlayUpdate", null));
        assertEquals(Boolean.FALSE, call(activity, PUSH, "startPlayUpdate", null));
        assertEquals(Boolean.TRUE, call(activity, PUSH, "supportsNotificationRuntimePrompt", null));
        // This push method is not handled and replies notImplemented.
        assertEquals("notImplemented", activity.messenger.send(PUSH, "simulateBackgroundDeliveryHeartbeatGap", null).kind);
        assertEquals("notImplemented", activity.messenger.send(PUSH, "noSuchMethod", null).kind);
        // initialize is a push-channel method, so the map channel does not handle it.
        assertEquals("notImplemented", activity.messenger.send(MAP, "initialize", null).kind);
    }

    @Test
    public void openMapChooserStartsAChooserForTheEncodedAddress() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No installed activity handles geo URIs yet, so the chooser is not opened.
        assertEquals(Boolean.FALSE, call(activity, MAP, "openMapChooser", args("address", "1 Main St", "title", "Home")));

        // Registers an activity for ACTION_VIEW with the geo scheme and DEFAULT category, so a
        // chooser has a target.
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.Map");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("geo");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(maps, filter);
        // A blank address gives false even with a handler, and nothing is started.
        assertEquals(Boolean.FALSE, call(activity, MAP, "openMapChooser", args("address", "  ", "title", "Home")));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The address is trimmed and percent-encoded: " 1 Main St " becomes q=1%20Main%20St, with
        // 0,0 coordinates.
        assertEquals(Boolean.TRUE, call(activity, MAP, "openMapChooser", args("address", " 1 Main St ", "title", "Home")));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Home", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent geo = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Uri.parse("geo:0,0?q=1%20Main%20St"), geo.getData());
        // Opening the chooser leaves MainActivity running.
        assertFalse(activity.isFinishing());
    }
}
