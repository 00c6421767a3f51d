/*
 * Robolectric tests drive MainActivity through its push channel and ActiveCallService directly,
 * checking what happens on the device during a call. They cover the proximity screen-off lock,
 * stopping ring sounds and the call notification once a call connects, and the foreground service
 * kept for the call. Each channel call goes through send, which idles the main looper before the
 * reply is read. The service helper builds a start intent carrying call id and kind, then creates
 * the service and delivers one start command as the system would.
 */
package com.obrilin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.PowerManager;

import alert.AlertPlayer;
import alert.CallNotifications;
import alert.ProximityController;

import io.flutter.plugin.common.ResultRecorder;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowService;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ActiveCallTest {
    private static final String PUSH = "com.obrilin.app/push";
    /**
     * Audio calls need only this permission; the tests show that video calls also need CAMERA,
     * both in callConnected and in the service.
     */
    private static final String MIC = "android.permission.RECORD_AUDIO";
    private static final String CAMERA = "android.permission.CAMERA";

    /**
     * Idles the main looper after sending, so work posted to the main thread has run before the
     * caller reads the recorded reply.
     */
    private static ResultRecorder send(MainActivity a, String method, Map<String, Object> args) {
        ResultRecorder reply = a.messenger.send(PUSH, method, args);
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static ServiceController<ActiveCallService> service(String action, String callId, String kind) {
        Intent intent = new Intent(app(), ActiveCallService.class).setAction(action).putExtra("call_id", callId).putExtra("kind", kind);
        ServiceController<ActiveCallService> controller = Robolectric.buildService(ActiveCallService.class, intent).create();
        // Delivers one start command with start id 1; a later command on the same controller, as
        // in the stop test, uses id 2.
        controller.startCommand(0, 1);
        return controller;
    }

    @Test
    public void proximityHoldsTheScreenOffLockWhileNear() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity a = controller.get();
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        ShadowSensorManager sensors = shadowOf((SensorManager) a.getSystemService(SensorManager.class));
        sensors.addSensor(sensor);
        // The sensor and the supported wake-lock level are installed on the shadows before setup()
        // runs the activity's lifecycle.
        shadowOf(a.getSystemService(PowerManager.class)).setIsWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, true);
        controller.setup();
        ProximityController proximity = a.callProximityController;

        // Enabling registers the controller as a sensor listener but takes no lock until a near
        // reading arrives.
        assertEquals("success", send(a, "setCallProximity", Map.of("enabled", true)).kind);
        assertTrue(sensors.hasListener(proximity, sensor));
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertFalse(lock.isHeld());
        // Readings 0 and 1 count as near and 8 as far, so the lock is held, released, then held
        // again.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{0f}).build());
        assertTrue(lock.isHeld());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{8f}).build());
        assertFalse(lock.isHeld());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{1f}).build());
        assertTrue(lock.isHeld());
        // Disabling after a near reading (1) still releases the lock and unregisters the listener.
        send(a, "setCallProximity", Map.of("enabled", false));
        assertFalse(sensors.hasListener(proximity));
        assertFalse(lock.isHeld());

        // Closing the app while near lets go of the lock and the sensor.
        send(a, "setCallProximity", Map.of("enabled", true));
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{0f}).build());
        assertTrue(lock.isHeld());
        // Tearing the activity down through destroy releases a lock that is currently held and
        // removes the listener, without any disable call.
        controller.pause().stop().destroy();
        assertFalse(lock.isHeld());
        assertFalse(sensors.hasListener(proximity));
    }

    @Test
    public void callConnectedStartsTheActiveCall() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        NotificationManager nm = app().getSystemService(NotificationManager.class);
        // Posted under "call-1".hashCode(), the same id the service later uses, so the assertion
        // after callConnected shows that this notification was cancelled.
        nm.notify("call-1".hashCode(), new Notification());
        // Gives every MediaPlayer a 1000 ms media length so both ringtone players can be created
        // under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        send(a, "startCallRingtone", null);
        send(a, "startOutgoingCallRingtone", null);
        // Non-null player and ringback fields show that both the incoming and the outgoing ring
        // sound are active before the call connects.
        assertNotNull(ReflectionHelpers.getField(AlertPlayer.instance, "player"));
        assertNotNull(ReflectionHelpers.getField(CallNotifications.spareInstance, "ringback"));
        shadowOf(app()).grantPermissions(MIC);

        // With MIC granted and no kind in the arguments, the call starts as audio: both sounds are
        // cleared, the notification is gone and one START_ACTIVE_CALL intent is sent.
        assertEquals("success", send(a, "callConnected", Map.of("call_id", "call-1")).kind);
        assertNull(ReflectionHelpers.getField(AlertPlayer.instance, "player"));
        assertNull(ReflectionHelpers.getField(CallNotifications.spareInstance, "ringback"));
        assertNull(shadowOf(nm).getNotification("call-1".hashCode()));
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(ActiveCallService.class.getName(), started.getComponent().getClassName());
        assertEquals("com.obrilin.app.START_ACTIVE_CALL", started.getAction());
        assertEquals("call-1", started.getStringExtra("call_id"));
        assertEquals("audio", started.getStringExtra("kind"));

        // A video call without the camera, or a blank call id, starts nothing.
        for (Map<String, Object> args : new Map[]{Map.of("call_id", "call-2", "kind", "video"), Map.of("call_id", "  ")}) {
            ResultRecorder reply = send(a, "callConnected", args);
            assertEquals("call_media_permission_required", reply.errorCode);
            assertNull(shadowOf(app()).getNextStartedService());
        }
        shadowOf(app()).grantPermissions(CAMERA);
        assertEquals("success", send(a, "callConnected", Map.of("call_id", "call-2", "kind", "video")).kind);
        assertEquals("video", shadowOf(app()).getNextStartedService().getStringExtra("kind"));
    }

    @Test
    public void activeCallServiceRunsInTheForegroundUntilStopped() {
        shadowOf(app()).grantPermissions(MIC, CAMERA);
        ServiceController<ActiveCallService> audio = service("com.obrilin.app.START_ACTIVE_CALL", "call-1", "audio");
        ShadowService shadow = shadowOf(audio.get());
        Notification notification = shadow.getLastForegroundNotification();
        assertEquals("active_calls_v1", notification.getChannelId());
        assertEquals("call-1".hashCode(), shadow.getLastForegroundNotificationId());
        // Audio and video calls get different foreground service types; the test pins the exact
        // values, 128 here and 192 for video.
        assertEquals(128, audio.get().getForegroundServiceType());
        // The ongoing flag together with a low-importance channel keeps the call notification
        // visible without alerting.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(NotificationManager.IMPORTANCE_LOW, app().getSystemService(NotificationManager.class).getNotificationChannel("active_calls_v1").getImportance());
        assertEquals(192, service("com.obrilin.app.START_ACTIVE_CALL", "call-2", "video").get().getForegroundServiceType());

        // The stop intent is delivered to the same service instance with start id 2.
        audio.withIntent(new Intent(app(), ActiveCallService.class).setAction("com.obrilin.app.STOP_ACTIVE_CALL").putExtra("call_id", "call-1")).startCommand(0, 2);
        assertTrue(shadow.isForegroundStopped());
        assertTrue(shadow.getNotificationShouldRemoved());
        assertTrue(shadow.isStoppedBySelf());
    }

    @Test
    public void activeCallServiceStopsWithoutPermissionOrCallId() {
        shadowOf(app()).grantPermissions(MIC);
        ShadowService video = shadowOf(service("com.obrilin.app.START_ACTIVE_CALL", "call-1", "video").get());
        assertTrue(video.isStoppedBySelf());
        assertNull(video.getLastForegroundNotification());
        ShadowService blank = shadowOf(service("com.obrilin.app.START_ACTIVE_CALL", " ", "audio").get());
        assertTrue(blank.isStoppedBySelf());
        assertNull(blank.getLastForegroundNotification());
    }
}
