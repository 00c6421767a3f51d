package com.obrilin.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import backend.BackendStandIn;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class BackgroundRealtimeDeliveryTest {
    private static final String PUSH = "com.obrilin.app/push";
    private static final String TOKEN = "t".repeat(64);
    private final BackendStandIn backend = new BackendStandIn();
    private Application app;
    private ActivityController<MainActivity> activity;
    private ServiceController<BackgroundRealtimeService> service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        String api = backend.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = activity.get();
        a.messenger.send(PUSH, "configureReceipt", Map.of("api_base_url", api, "device_id", "dev1", "receipt_token", "r".repeat(64), "account_id", "u1"));
        a.messenger.send(PUSH, "configureBackgroundRealtime", Map.of("api_base_url", api, "device_id", "dev1", "user_id", "u1", "background_realtime_token", TOKEN));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) service.destroy();
        activity.pause().stop().destroy();
        backend.stop();
    }

    private void startService() throws Exception {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BackgroundRealtimeService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(BackgroundRealtimeService.class, started).create().startCommand(0, 1);
        until(() -> backend.socketCount() > 0);
        until(() -> service.get().isConnecting);
    }

    private static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 5_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.nanoTime() < end);
            Thread.sleep(5);
        }
    }

    @Test
    public void explore() throws Exception {
        activity.pause();
        startService();
        backend.sendEvent("{\"event\":\"message.created\",\"message\":{\"id\":\"m1\",\"conversation_id\":\"c1\",\"sender_id\":\"u2\"},\"notification_title\":\"Ann\"}");
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        until(() -> shadowOf(nm).getAllNotifications().size() > 1);
        for (Notification n : shadowOf(nm).getAllNotifications()) System.out.println("N " + n.extras);
        System.out.println(backend.awaitRequests("/realtime/messages/m1/notification-receipt", 1, 5000));
        System.out.println(backend.statusReports());
    }
}
