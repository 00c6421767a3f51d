/*
 * Feeds data maps to ImFirebaseMessagingService.onMessageReceived and checks where each type
 * leads: a call_end becomes a dismiss broadcast, a call starts the ringing service only while
 * MainActivity is not resumed, and an untyped message lands in the alert ledger. Token refresh
 * storage is checked too. push builds and creates a fresh service for every message.
 */
package com.obrilin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alert.CallReceiptReporter;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.List;
import java.util.Map;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ImFirebaseMessagingServiceTest {
    private static final String TOKEN = "t".repeat(64);

    /**
     * A new service per push, so nothing held in a service object carries from one message to the
     * next.
     */
    private static ImFirebaseMessagingService push(Map<String, String> data) {
        ImFirebaseMessagingService service = Robolectric.buildService(ImFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));
        return service;
    }

    @Test
    public void newTokenIsStored() {
        Robolectric.buildService(ImFirebaseMessagingService.class).create().get().onNewToken("fcm-1");
        // The refreshed token is stored under "token" in the im_fcm preferences.
        assertEquals("fcm-1", RuntimeEnvironment.getApplication().getSharedPreferences("im_fcm", 0).getString("token", null));
    }

    // delivery_probe: CallReceiptReporterTest.deliveryProbePostsReceiptOffTheMainThread.

    @Test
    public void callEndDismissesTheCallScreen() {
        Application app = RuntimeEnvironment.getApplication();
        push(Map.of("type", "call_end", "call_id", "c-7"));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The dismiss broadcast must be the latest one sent, carrying the call id.
        Intent last = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.obrilin.app.DISMISS_INCOMING_CALL_ACTIVITY", last.getAction());
        assertEquals("c-7", last.getStringExtra("call_id"));
    }

    @Test
    public void callRingsOnlyWhileMainActivityIsNotResumed() {
        Application app = RuntimeEnvironment.getApplication();
        CallReceiptReporter.configure(app, "http://127.0.0.1:9", "dev-1", TOKEN, "acc-1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Starts caused by activity setup are cleared, so only a ring would show up next.
        shadowOf(app).clearStartedServices();
        push(Map.of("type", "call", "call_id", "fcm-c-1", "title", "Ann"));
        // While MainActivity is resumed, the call push starts no service.
        assertNull(shadowOf(app).getNextStartedService());
        main.pause();
        // After the pause the same call id rings, so the ignored first push did not mark it as
        // handled.
        push(Map.of("type", "call", "call_id", "fcm-c-1", "title", "Ann"));
        Intent ring = shadowOf(app).getNextStartedService();
        assertEquals("com.obrilin.app.SHOW_INCOMING_CALL", ring.getAction());
        assertEquals("fcm-c-1", ring.getStringExtra("call_id"));
    }

    @Test
    public void untypedMessageGoesToTheAlertLedger() {
        // Typed messages: MessageAlertsTest; a message without a type takes the same way.
        push(Map.of("message_id", "fcm-m-1", "conversation_id", "c-1", "title", "A", "body", "B"));
        shadowOf(Looper.getMainLooper()).idle();
        // The ledger is keyed by message_id.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("im_message_alert_ledger", 0).contains("fcm-m-1"));
    }
}
