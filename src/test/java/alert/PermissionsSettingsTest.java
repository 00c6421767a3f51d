/*
 * Robolectric tests of MainActivity's permission and settings methods on the push channel. send()
 * delivers a call and idles the main looper but leaves the reply unchecked. A test can thus hold a
 * reply still pending on a runtime-permission dialog and complete it by calling
 * onRequestPermissionsResult itself; ok() adds the success check. Settings screens are checked
 * through the activities the app starts, taken from the application's queue one at a time by
 * nextActivity(). installActivity() registers targets so that choices that depend on intent
 * resolution can be exercised. Device facts such as brand, permissions, battery exemption and
 * notification state are set through Robolectric shadows before the calls.
 */
package alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.INotificationManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;

import com.obrilin.app.MainActivity;

import io.flutter.plugin.common.ResultRecorder;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PermissionsSettingsTest {
    private static final String PUSH = "com.obrilin.app/push";
    /**
     * Manifest permission strings, compared against what the activity asks for.
     */
    private static final String NOTIFY = "android.permission.POST_NOTIFICATIONS";
    private static final String MIC = "android.permission.RECORD_AUDIO";
    private static final String CAMERA = "android.permission.CAMERA";

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * No outcome is asserted: a reply still awaiting a permission result has a null kind, and an
     * error reply carries errorCode.
     */
    private static ResultRecorder send(MainActivity a, String method, Map<String, Object> args) {
        ResultRecorder reply = a.messenger.send(PUSH, method, args);
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    private static Object ok(MainActivity a, String method, Map<String, Object> args) {
        ResultRecorder reply = send(a, method, args);
        assertEquals("success", reply.kind);
        return reply.value;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    // The permission the activity asked for last, checked against the request code.
    private static String asked(MainActivity a, int code) {
        // Only the first requested permission is returned, so these tests read requests that ask
        // for one permission at a time.
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertEquals(code, request.requestCode);
        return request.requestedPermissions[0];
    }

    private static Intent nextActivity() {
        // Started activities are queued on the application and popped here; null when none is
        // left.
        return shadowOf(app()).getNextStartedActivity();
    }

    // Robolectric resolves an intent carrying the DEFAULT category only through a filter naming it.
    private static void installActivity(ComponentName component, IntentFilter filter) {
        // The category is added to the caller's filter, which is changed in place.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // addActivityIfNotPresent lets a component that is already known be installed again
        // without error.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void runtimePermissionsAreRequestedAndReported() {
        MainActivity a = start();
        // The reply stays pending while the notification permission is asked, so its kind is still
        // null.
        ResultRecorder first = send(a, "requestChinaRuntimePermissions", null);
        assertNull(first.kind);
        // The notification request uses request code 19800.
        assertEquals(NOTIFY, asked(a, 19800));
        // A second request while one is open is refused with permission_request_active rather than
        // queued.
        assertEquals("permission_request_active", send(a, "requestChinaRuntimePermissions", null).errorCode);
        // Granted: the loop finds nothing more to ask and answers the report.
        shadowOf(app()).grantPermissions(NOTIFY);
        // Result 0 is PERMISSION_GRANTED. The first, still-pending reply is answered now.
        a.onRequestPermissionsResult(19800, new String[]{NOTIFY}, new int[]{0});
        // ready stays false even with no runtime permission missing, because battery optimization
        // is still the next required setting.
        assertEquals(Map.of("required", true, "ready", false, "runtime_missing", List.of(), "next_setting", "battery_optimization"), first.value);
        // Denied and cancelled: answered with the report naming the missing permission.
        shadowOf(app()).denyPermissions(NOTIFY);
        // -1 is PERMISSION_DENIED, and an empty result array is what a cancelled dialog delivers;
        // both end in the same report.
        for (int[] results : new int[][]{{-1}, {}}) {
            ResultRecorder reply = send(a, "requestChinaRuntimePermissions", null);
            a.onRequestPermissionsResult(19800, new String[]{NOTIFY}, results);
            // The missing permission is listed by its display label, not its manifest name.
            assertEquals(List.of("通知"), ((Map<?, ?>) reply.value).get("runtime_missing"));
        }
    }

    @Test
    public void statusAndRequiredSettingFollowTheDevice() {
        MainActivity a = start();
        shadowOf(app()).grantPermissions(NOTIFY);
        NotificationManager nm = app().getSystemService(NotificationManager.class);
        Map<?, ?> status = (Map<?, ?>) ok(a, "chinaPermissionStatus", null);
        // With notifications granted but no battery exemption, battery optimization is the next
        // setting.
        assertEquals("battery_optimization", status.get("next_setting"));
        // Opening the required setting starts the battery-optimization request aimed at this
        // package's URI and answers true.
        assertEquals(true, ok(a, "openChinaRequiredPermissionSetting", null));
        Intent battery = nextActivity();
        assertEquals("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", battery.getAction());
        assertEquals(Uri.parse("package:" + a.getPackageName()), battery.getData());

        // Once exempt, nothing is required: ready is true, next_setting is absent, and opening
        // answers false without starting an activity.
        shadowOf(app().getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(a.getPackageName(), true);
        status = (Map<?, ?>) ok(a, "chinaPermissionStatus", null);
        assertEquals(true, status.get("ready"));
        assertNull(status.get("next_setting"));
        assertEquals(false, ok(a, "openChinaRequiredPermissionSetting", null));
        assertNull(nextActivity());

        // A blocked call channel counts as disabled notifications, as do disabled notifications.
        nm.getNotificationChannel("incoming_calls_v3").setImportance(NotificationManager.IMPORTANCE_NONE);
        // Importance NONE on the incoming-call channel is enough to make notifications the next
        // setting.
        assertEquals("notifications", ((Map<?, ?>) ok(a, "chinaPermissionStatus", null)).get("next_setting"));
        // The channel is restored so only the app-wide switch explains the next result.
        nm.getNotificationChannel("incoming_calls_v3").setImportance(NotificationManager.IMPORTANCE_HIGH);
        shadowOf(nm).setNotificationsEnabled(false);
        // Disabled notifications open the app's notification settings screen, addressed by package
        // name.
        assertEquals(true, ok(a, "openChinaRequiredPermissionSetting", null));
        Intent notifications = nextActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", notifications.getAction());
        assertEquals(a.getPackageName(), notifications.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    @Test
    public void rationaleFollowsThePackageManager() {
        MainActivity a = start();
        // The answer comes from the package manager's rationale flag for the notification
        // permission, false until set.
        assertEquals(false, ok(a, "shouldShowNotificationPermissionRationale", null));
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(NOTIFY, true);
        assertEquals(true, ok(a, "shouldShowNotificationPermissionRationale", null));
    }

    @Test
    public void callMediaPermissionsAreRequestedInTurn() {
        MainActivity a = start();
        // Audio asks for the microphone only, under request code 19801.
        ResultRecorder audio = send(a, "ensureCallMediaPermissions", Map.of("kind", "audio"));
        assertNull(audio.kind);
        assertEquals(MIC, asked(a, 19801));
        // While that request is open, a call of any kind is refused with
        // call_media_permission_active.
        assertEquals("call_media_permission_active", send(a, "ensureCallMediaPermissions", Map.of("kind", "video")).errorCode);
        shadowOf(app()).grantPermissions(MIC);
        a.onRequestPermissionsResult(19801, new String[]{MIC}, new int[]{0});
        // Granting the microphone answers the pending audio reply with true.
        assertEquals(true, audio.value);

        // Video asks for the camera next; denied and cancelled both answer false.
        for (int[] results : new int[][]{{-1}, {}}) {
            // The microphone is already granted, so video asks only for the camera.
            ResultRecorder video = send(a, "ensureCallMediaPermissions", Map.of("kind", "video"));
            assertEquals(CAMERA, asked(a, 19801));
            a.onRequestPermissionsResult(19801, new String[]{CAMERA}, results);
            assertEquals(false, video.value);
        }
        shadowOf(app()).grantPermissions(CAMERA);
        // With both permissions held nothing is asked and the answer comes back at once.
        assertEquals(true, ok(a, "ensureCallMediaPermissions", Map.of("kind", "video")));
    }

    @Test
    public void settingsScreensOpen() {
        MainActivity a = start();
        // Each screen is started by its settings action and the call answers true.
        assertEquals(true, ok(a, "openSystemSettings", null));
        assertEquals("android.settings.SETTINGS", nextActivity().getAction());
        assertEquals(true, ok(a, "openBatteryOptimizationSettings", null));
        assertEquals("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS", nextActivity().getAction());
        // Without full-screen intent access the settings screen opens and the answer is false.
        assertEquals(false, ok(a, "ensureFullScreenCallAccess", null));
        Intent fullScreen = nextActivity();
        assertEquals("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT", fullScreen.getAction());
        assertEquals(Uri.parse("package:" + a.getPackageName()), fullScreen.getData());
        // Robolectric's notification service always refuses the access: grant it for this call.
        Object service = ReflectionHelpers.callStaticMethod(NotificationManager.class, "getService");
        ReflectionHelpers.setStaticField(NotificationManager.class, "sService", Proxy.newProxyInstance(
                service.getClass().getClassLoader(), new Class<?>[]{INotificationManager.class},
                (proxy, m, args) -> m.getName().equals("canUseFullScreenIntent") ? Boolean.TRUE : m.invoke(service, args)));
        try {
            assertEquals(true, ok(a, "ensureFullScreenCallAccess", null));
            assertNull(nextActivity());
        } finally {
            // sService is static, so the original is restored in finally; otherwise the proxy
            // would remain for later tests.
            ReflectionHelpers.setStaticField(NotificationManager.class, "sService", service);
        }
        // A screen that can't be started answers false.
        shadowOf(app()).checkActivities(true);
        assertEquals(false, ok(a, "openSystemSettings", null));
    }

    @Test
    public void knownOemOpensItsAutostartScreen() {
        // Brand and manufacturer are set before the activity is built, so every call sees them.
        ShadowBuild.setBrand("Redmi");
        ShadowBuild.setManufacturer("Xiaomi");
        MainActivity a = start();
        // The security center's explicit component always counts as a screen to try.
        assertEquals(Map.of("oem_family", "xiaomi", "settings_available", true), ok(a, "oemAutostartGuidance", null));
        // With activity checks on and nothing installed, every candidate fails to start and the
        // answer is false.
        shadowOf(app()).checkActivities(true);
        assertEquals(false, ok(a, "openOemAutostartSetting", null));
        ComponentName autostart = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        // Installing the explicit component makes it startable, and it is the screen opened.
        installActivity(autostart, new IntentFilter());
        assertEquals(true, ok(a, "openOemAutostartSetting", null));
        assertEquals(autostart, nextActivity().getComponent());
        // An action that resolves is tried before the component.
        ComponentName editor = new ComponentName("com.miui.securitycenter", "PermEditor");
        // Once the action resolves, it is started instead, carrying the package under
        // extra_pkgname.
        installActivity(editor, new IntentFilter("miui.intent.action.APP_PERM_EDITOR"));
        assertEquals(true, ok(a, "openOemAutostartSetting", null));
        Intent started = nextActivity();
        assertEquals("miui.intent.action.APP_PERM_EDITOR", started.getAction());
        assertEquals(a.getPackageName(), started.getStringExtra("extra_pkgname"));
    }

    @Test
    public void unknownOemFallsBackToAppDetails() {
        ShadowBuild.setBrand("google");
        ShadowBuild.setManufacturer("Google");
        MainActivity a = start();
        // Other brands have no autostart screen of their own. settings_available then depends on
        // whether the app-details screen resolves.
        assertEquals(Map.of("oem_family", "other", "settings_available", false), ok(a, "oemAutostartGuidance", null));
        assertEquals(false, ok(a, "openOemAutostartSetting", null));
        assertNull(nextActivity());
        ComponentName details = new ComponentName("com.android.settings", "AppDetails");
        IntentFilter filter = new IntentFilter("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The filter needs the package scheme because the intent carries a package: URI.
        filter.addDataScheme("package");
        installActivity(details, filter);
        assertEquals(true, ((Map<?, ?>) ok(a, "oemAutostartGuidance", null)).get("settings_available"));
        assertEquals(true, ok(a, "openOemAutostartSetting", null));
        Intent started = nextActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", started.getAction());
        assertEquals(Uri.parse("package:" + a.getPackageName()), started.getData());
    }
}
