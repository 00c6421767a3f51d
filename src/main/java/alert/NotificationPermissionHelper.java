/*
 * Reports and requests the app's notification readiness for MainActivity, answering Flutter method
 * calls. requestNextPermission looks for the first missing runtime permission, which is only
 * POST_NOTIFICATIONS on API 33 and above. It asks the activity for it and records it in
 * pendingPermission. Once nothing is missing it sends getStatusReport to pendingResult and clears
 * both fields. getStatusReport lists missing permissions, names at most one settings screen to
 * open next, and derives a ready flag. getChannelStatus reports the message sound state.
 * buildIntent turns a LaunchTarget into an Intent.
 */
package alert;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import collections.MapBuilder;

import com.obrilin.app.ImFirebaseMessagingService;
import com.obrilin.app.IncomingCallService;
import com.obrilin.app.MainActivity;

import io.flutter.plugin.common.MethodChannel;
import core.StringPair;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationPermissionHelper {
    /**
     * This is cleared before success is called, so one stored result is answered at most once by
     * this class.
     */
    public MethodChannel.Result pendingResult;
    /**
     * Holds the permission currently being requested and is reset together with pendingResult.
     */
    public String pendingPermission;
    public final MainActivity activity;

    static {
        StringPair[] pairArr = new StringPair[4];
        Boolean bool = Boolean.FALSE;
        pairArr[0] = new StringPair("required", bool);
        Boolean bool2 = Boolean.TRUE;
        pairArr[1] = new StringPair("ready", bool2);
        pairArr[2] = new StringPair("runtime_missing", CollectionsKt.emptyList());
        pairArr[3] = new StringPair("next_setting", null);
        MapBuilder.of(pairArr);
    }

    public NotificationPermissionHelper(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Every part of the target is optional. A component is set only when both package and class
     * are present, and only then is the DEFAULT category added. An extra is set only when both its
     * name and value are non-null, so a target with only an action gives a plain implicit intent.
     */
    public static Intent buildIntent(LaunchTarget launchTarget) {
        Intent intent = new Intent();
        String action = launchTarget.action;
        String className = launchTarget.className;
        String pkg = launchTarget.packageName;
        if (action != null) {
            intent.setAction(action);
        }
        if (pkg != null && className != null) {
            intent.setComponent(new ComponentName(pkg, className));
            intent.addCategory("android.intent.category.DEFAULT");
        }
        String extraName = launchTarget.extraName;
        if (extraName != null) {
            String extraValue = launchTarget.extraValue;
            if (extraValue != null) {
                intent.putExtra(extraName, extraValue);
            }
        }
        return intent;
    }

    public final Map getChannelStatus() {
        CallNotifications pushRouter = ImFirebaseMessagingService.pushRouter;
        MessageNotificationSoundState apsState = CallNotifications.soundState(this.activity);
        // Channels exist only from API 26; below that fixed defaults are reported.
        boolean userAuthorized = Build.VERSION.SDK_INT >= 26;
        // The value 3 is NotificationManager.IMPORTANCE_DEFAULT.
        return MapBuilder.of(
            new StringPair("notifications_enabled", apsState.notificationEnabled),
            new StringPair("message_channel_importance", userAuthorized ? apsState.channelImportance : 3),
            new StringPair("message_channel_has_sound", userAuthorized ? apsState.channelHasSound : true));
    }

    // Requests the first missing runtime permission, or answers the pending result when none is missing.
    public final void requestNextPermission() {
        MainActivity mainActivity = this.activity;
        List<String> permissions = CollectionsKt.createListBuilder();
        // Below API 33 the list is empty, so permission stays null and the status report is sent
        // at once.
        if (Build.VERSION.SDK_INT >= 33) {
            permissions.add("android.permission.POST_NOTIFICATIONS");
        }
        Iterator<String> iteratorDecorator = CollectionsKt.build(permissions).listIterator(0);
        String permission = null;
        while (true) {
            if (!iteratorDecorator.hasNext()) {
                break;
            }
            String next = (String) iteratorDecorator.next();
            // Any value other than 0 (PERMISSION_GRANTED) counts as missing, and the loop stops at
            // the first such permission.
            if (ContextCompat.checkSelfPermission(mainActivity, next) != 0) {
                permission = next;
                break;
            }
        }
        if (permission == null) {
            Map statusReport = getStatusReport();
            MethodChannel.Result result = this.pendingResult;
            // With no pending result the report is still built, including its channel creation,
            // but nothing is sent.
            if (result != null) {
                this.pendingResult = null;
                this.pendingPermission = null;
                result.success(statusReport);
                return;
            }
            return;
        }
        this.pendingPermission = permission;
        // The activity's permission result arrives with request code 19800, so that code must
        // match wherever the result is handled.
        this.activity.requestPermissions(new String[]{permission}, 19800);
    }

    public final Map getStatusReport() {
        CallNotifications pushRouter = ImFirebaseMessagingService.pushRouter;
        MainActivity mainActivity = this.activity;
        // Both channel setups run before the importance checks below.
        CallNotifications.ensureNotificationChannels(mainActivity);
        WeakReference runningService = IncomingCallService.runningService;
        CallNotifications.createIncomingCallChannel(mainActivity);

        List<String> permissions = CollectionsKt.createListBuilder();
        if (Build.VERSION.SDK_INT >= 33) {
            permissions.add("android.permission.POST_NOTIFICATIONS");
        }
        ArrayList arrayList = new ArrayList();
        Iterator<String> iteratorDecorator = CollectionsKt.build(permissions).listIterator(0);
        while (true) {
            if (!iteratorDecorator.hasNext()) {
                break;
            }
            String next = (String) iteratorDecorator.next();
            if (ContextCompat.checkSelfPermission(mainActivity, next) != 0) {
                arrayList.add(next);
            }
        }
        // The app-wide notification switch is checked first. If it is off, the channel checks are
        // skipped.
        boolean notificationsEnabled = NotificationManagerCompat.from(mainActivity).areNotificationsEnabled();
        String nextRequiredSetting = null;
        if (!notificationsEnabled) {
            nextRequiredSetting = "notifications";
        } else if (Build.VERSION.SDK_INT >= 26) {
            // A blocked message or call channel also counts as disabled notifications.
            NotificationManager notificationManager = (NotificationManager) mainActivity.getSystemService(NotificationManager.class);
            List channelList = CollectionsKt.listOf(new String[]{"messages_v5", "incoming_calls_v3"});
            if (!channelList.isEmpty()) {
                Iterator it3 = channelList.iterator();
                while (it3.hasNext()) {
                    // A channel that does not exist returns null and is not counted as blocked.
                    // Only importance 0 (IMPORTANCE_NONE) counts as blocked.
                    NotificationChannel channel = notificationManager.getNotificationChannel((String) it3.next());
                    if (channel != null && channel.getImportance() == 0) {
                        nextRequiredSetting = "notifications";
                        break;
                    }
                }
            }
        }
        // Battery optimization is checked only when the notification checks passed, so
        // next_setting names one screen at most and notifications come first. For example,
        // notifications enabled, both channels active and optimization on give
        // "battery_optimization".
        if (nextRequiredSetting == null && !((PowerManager) mainActivity.getSystemService(PowerManager.class)).isIgnoringBatteryOptimizations(mainActivity.getPackageName())) {
            nextRequiredSetting = "battery_optimization";
        }
        // ready is true only when no permission is missing and no setting is pending.
        Boolean valueOf = arrayList.isEmpty() && nextRequiredSetting == null;
        List nameList = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        int i2 = 0;
        int size = arrayList.size();
        while (i2 < size) {
            String str = (String) arrayList.get(i2);
            i2++;
            // POST_NOTIFICATIONS is reported under the label "通知", and any other permission name
            // passes through unchanged.
            nameList.add(Intrinsics.areEqual(str, "android.permission.POST_NOTIFICATIONS") ? "通知" : str);
        }
        // "required" is always true in this report.
        return MapBuilder.of(
            new StringPair("required", true),
            new StringPair("ready", valueOf),
            new StringPair("runtime_missing", nameList),
            new StringPair("next_setting", nextRequiredSetting));
    }
}
