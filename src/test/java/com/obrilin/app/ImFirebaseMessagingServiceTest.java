package com.obrilin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alert.CallReceiptReporter;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import backend.BackendStandIn;

import java.util.List;
import java.util.Map;

import messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ImFirebaseMessagingServiceTest {
    private static final String TOKEN = "t".repeat(64);

    private static ImFirebaseMessagingService push(Map<String, String> data) {
        ImFirebaseMessagingService service = Robolectric.buildService(ImFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));
        return service;
    }

    @Test
    public void newTokenIsStored() {
        Robolectric.buildService(ImFirebaseMessagingService.class).create().get().onNewToken("fcm-1");
        assertEquals("fcm-1", RuntimeEnvironment.getApplication().getSharedPreferences("im_fcm", 0).getString("token", null));
    }

    @Test
    public void deliveryProbePostsReceiptOffTheMainThreadAndDropsBlankIds() throws Exception {
        BackendStandIn backend = new BackendStandIn();
        try {
            CallReceiptReporter.configure(RuntimeEnvironment.getApplication(), backend.start(), "dev-1", TOKEN, "acc-1");
            push(Map.of("type", "delivery_probe"));
            push(Map.of("type", "delivery_probe", "probe_id", "p-1"));
            // Main looper never idled: the receipt went out on the route executor.
            List<String> bodies = backend.awaitRequests("/devices/fcm-delivery-probes/p-1/receipt", 1, 5000);
            assertEquals(1, bodies.size());
            assertTrue(bodies.get(0).contains("\"receipt_token\":\"" + TOKEN + "\""));
            CallReceiptReporter.routeExecutor.submit(() -> { }).get();
            assertTrue(backend.requests("/devices/fcm-delivery-probes//receipt").isEmpty());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void callEndDismissesTheCallScreen() {
        Application app = RuntimeEnvironment.getApplication();
        push(Map.of("type", "call_end", "call_id", "c-7"));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent last = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.obrilin.app.DISMISS_INCOMING_CALL_ACTIVITY", last.getAction());
        assertEquals("c-7", last.getStringExtra("call_id"));
    }

    @Test
    public void callRingsOnlyWhileMainActivityIsNotResumed() {
        Application app = RuntimeEnvironment.getApplication();
        CallReceiptReporter.configure(app, "http://127.0.0.1:9", "dev-1", TOKEN, "acc-1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(app).clearStartedServices();
        push(Map.of("type", "call", "call_id", "c-1", "title", "Ann"));
        assertNull(shadowOf(app).getNextStartedService());
        main.pause();
        push(Map.of("type", "call", "call_id", "c-1", "title", "Ann"));
        Intent ring = shadowOf(app).getNextStartedService();
        assertEquals("com.obrilin.app.SHOW_INCOMING_CALL", ring.getAction());
        assertEquals("c-1", ring.getStringExtra("call_id"));
    }

    @Test
    public void otherMessagesGoToTheAlertLedger() {
        push(Map.of("type", "message", "message_id", "m-1", "conversation_id", "c-1", "title", "A", "body", "B"));
        push(Map.of("message_id", "m-2", "conversation_id", "c-1", "title", "A", "body", "C"));
        shadowOf(Looper.getMainLooper()).idle();
        Map<String, ?> ledger = RuntimeEnvironment.getApplication().getSharedPreferences("im_message_alert_ledger", 0).getAll();
        assertTrue(ledger.containsKey("m-1") && ledger.containsKey("m-2"));
    }
}
