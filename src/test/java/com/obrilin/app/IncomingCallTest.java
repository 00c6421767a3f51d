package com.obrilin.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import alert.CallNotifications;
import alert.CallReceiptReporter;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import org.robolectric.RuntimeEnvironment;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {
    @Test
    public void explore() {
        Application app = RuntimeEnvironment.getApplication();
        CallReceiptReporter.configure(app, "http://127.0.0.1:9", "device-1", "t".repeat(64), "account-a");
        Map<String, String> data = new HashMap<>();
        data.put("call_id", "call-1"); data.put("title", "Alice"); data.put("kind", "video"); data.put("account_id", "account-a");
        CallNotifications.showIncomingCall(app, data);
        Intent show = shadowOf(app).getNextStartedService();
        System.out.println("SHOW " + show + " " + show.getExtras());
        ServiceController<IncomingCallService> c = Robolectric.buildService(IncomingCallService.class, show).create().startCommand(0, 1);
        IncomingCallService s = c.get();
        Notification n = shadowOf(s).getLastForegroundNotification();
        System.out.println("fg id " + shadowOf(s).getLastForegroundNotificationId() + " " + "call-1".hashCode() + " n=" + n);
        System.out.println("extras " + n.extras);
        System.out.println("actions " + (n.actions == null ? null : n.actions.length));
        if (n.actions != null) for (Notification.Action a : n.actions) System.out.println(" action " + a.title + " " + shadowOf(a.actionIntent).getSavedIntent());
        System.out.println("all " + shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications());
    }
}
