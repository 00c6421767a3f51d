/*
 * Keeps realtime connection details and route flags in one private preferences file and drives a
 * foreground service from them. scheduleWatchdog validates and stores the base URL, device id,
 * user id and token, then enqueues a unique periodic watchdog job. enableDirectRoute sets the
 * direct-route flag and attempts a start, disableDirectRoute clears route flags and heartbeat
 * timings and then stops the service, and startServiceIfReady starts the service only when stored
 * data and device permissions allow it. The stored values must therefore be written by
 * scheduleWatchdog before any start can succeed.
 */
package app.background;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.PowerManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import com.obrilin.app.BackgroundRealtimeService;
import com.obrilin.app.FcmRouteWatchdog;
import androidx.work.impl.utils.SerialExecutorImpl;
import scheduling.PeriodicRequest;
import scheduling.PeriodicRequestBuilder;
import work.WorkRequestBuilder;
import androidx.work.Constraints;
import androidx.work.Logger;
import androidx.work.OperationKt;
import androidx.work.Tracer;
import androidx.work.impl.model.WorkSpec;
import tasks.DispatchTask;
import androidx.work.impl.WorkManagerImpl;

import java.util.concurrent.TimeUnit;

/**
 * Stores realtime connection settings in the "obrilin_background_realtime" preferences, and starts,
 * stops or schedules the background service from those settings.
 */
public abstract class RealtimeServiceHelper {

    /**
     * apply() updates the in-memory preferences at once, so the start check that follows already
     * sees the new flag.
     */
    public static void enableDirectRoute(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences prefs = context.getSharedPreferences("obrilin_background_realtime", Context.MODE_PRIVATE);
        prefs.edit()
            .putBoolean("direct_route_selected", true)
            .apply();
        startServiceIfReady(context);
    }

    /**
     * Clearing both route flags means a later start needs a fresh route selection; the heartbeat
     * keys are dropped so old timings are not reused.
     */
    public static void disableDirectRoute(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences prefs = context.getSharedPreferences("obrilin_background_realtime", Context.MODE_PRIVATE);
        prefs.edit()
            .putBoolean("direct_route_selected", false)
            .putBoolean("self_hosted_route_was_ready", false)
            .remove("last_local_status_heartbeat_at_ms")
            .remove("last_stale_heartbeat_gap_at_ms")
            .remove("last_stale_heartbeat_gap_duration_ms")
            .apply();
        Intent intent = new Intent(context, BackgroundRealtimeService.class);
        intent.setAction("com.obrilin.app.STOP_BACKGROUND_REALTIME");
        context.stopService(intent);
    }

    /**
     * Silently does nothing unless every condition holds; there is no result or callback.
     */
    public static void startServiceIfReady(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences prefs = context.getSharedPreferences("obrilin_background_realtime", Context.MODE_PRIVATE);
        // Missing strings become empty, so the blank checks below reject them.
        String baseUrl = prefs.getString("api_base_url", null);
        if (baseUrl == null) {
            baseUrl = "";
        }
        String deviceId = prefs.getString("device_id", null);
        if (deviceId == null) {
            deviceId = "";
        }
        String userId = prefs.getString("user_id", null);
        if (userId == null) {
            userId = "";
        }
        String token = prefs.getString("token", null);
        if (token == null) {
            token = "";
        }
        boolean directRouteSelected =
            prefs.getBoolean("direct_route_selected", false);
        boolean selfHostedRouteWasReady =
            prefs.getBoolean("self_hosted_route_was_ready", false);
        // Both notification permission and a battery optimization exemption are required to run.
        boolean canRunService =
            NotificationManagerCompat.from(context).areNotificationsEnabled() &&
                android.os.PowerManager.class.cast(
                    context.getSystemService(
                        android.os.PowerManager.class
                    )
                ).isIgnoringBatteryOptimizations(context.getPackageName());
        // The token must be exactly 64 characters, and either the direct route must be chosen or
        // the self-hosted route must have been marked ready.
        if (
            !StringsKt.isBlank(baseUrl) &&
            !StringsKt.isBlank(deviceId) &&
            !StringsKt.isBlank(userId) &&
            token.length() == 64 &&
            (
                directRouteSelected ||
                selfHostedRouteWasReady
            ) &&
            canRunService
        ) {
            Intent intent = new Intent(context, BackgroundRealtimeService.class);
            // Android 8.0 (API 26) and later need startForegroundService; start failures from
            // background limits or permissions are caught and dropped, leaving the service
            // stopped.
            try {
                if (Build.VERSION.SDK_INT >= 26) {
                    ContextCompat.startForegroundService(context, intent);
                } else {
                    context.startService(intent);
                }
            } catch (IllegalStateException e) {
            } catch (SecurityException e) {
            }
        }
    }

    public static void scheduleWatchdog(
        Context context,
        String apiBaseUrl,
        String deviceId,
        String userId,
        String token
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        String baseUrl = StringsKt.trimEnd(apiBaseUrl, '/');
        // Invalid input returns before anything is written, leaving earlier stored values in
        // place.
        if (
            (
                !StringsKt.startsWith(baseUrl, "https://", false) &&
                !StringsKt.startsWith(baseUrl, "http://", false)
            ) ||
            StringsKt.isBlank(deviceId) ||
            StringsKt.isBlank(userId) ||
            token.length() != 64
        ) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("obrilin_background_realtime", Context.MODE_PRIVATE);
        String previousUserId = prefs.getString("user_id", null);
        SharedPreferences.Editor editor = prefs.edit();
        // A different or first user clears both route flags so the new account must select its
        // route again; the same user keeps them.
        boolean keepExistingSelf =
            Intrinsics.areEqual(previousUserId, userId);
        if (!keepExistingSelf) {
            editor.remove("direct_route_selected")
                .remove("self_hosted_route_was_ready");
        }
        editor.putString("api_base_url", baseUrl)
            .putString("device_id", deviceId)
            .putString("user_id", userId)
            .putString("token", token)
            .apply();

        // Periodic watchdog every 15 minutes; interval and flex are clamped to the allowed minimums.
        Constraints constraints = FcmRouteWatchdog.WORK_CONSTRAINTS;
        TimeUnit repeatIntervalTimeUnit = TimeUnit.MINUTES;
        Intrinsics.checkNotNullParameter(repeatIntervalTimeUnit, "repeatIntervalTimeUnit");
        WorkRequestBuilder requestBuilder = new PeriodicRequestBuilder(FcmRouteWatchdog.class, 1);
        WorkSpec workSpec = requestBuilder.workSpec;
        // Fifteen minutes is 900000 ms, exactly the minimum, so no warning fires and interval and
        // flex both end up 900000.
        long requestedInterval = repeatIntervalTimeUnit.toMillis(15L);
        String tag = WorkSpec.TAG;
        if (requestedInterval < 900000L) {
            Logger.get().warning(tag, "Interval duration lesser than minimum allowed value; Changed to 900000");
        }
        long intervalMillis = requestedInterval < 900000L ? 900000L : requestedInterval;
        long flexMillis = requestedInterval < 900000L ? 900000L : requestedInterval;
        if (intervalMillis < 900000L) {
            Logger.get().warning(tag, "Interval duration lesser than minimum allowed value; Changed to 900000");
        }
        workSpec.intervalMillis = intervalMillis >= 900000L ? intervalMillis : 900000L;
        if (flexMillis < 300000L) {
            Logger.get().warning(tag, "Flex duration lesser than minimum allowed value; Changed to 300000");
        }
        if (flexMillis > workSpec.intervalMillis) {
            Logger.get().warning(tag, "Flex duration greater than interval duration; Changed to " + intervalMillis);
        }
        long maxFlex = workSpec.intervalMillis;
        // The interval was clamped to at least 900000 above, so this range error cannot occur with
        // these values.
        if (300000L > maxFlex) {
            throw new IllegalArgumentException(
                "Cannot coerce value to an empty range: maximum " + maxFlex + " is less than minimum 300000.");
        }
        // Flex is bounded to between 300000 ms and the interval; here 900000 stays unchanged.
        if (flexMillis < 300000L) {
            flexMillis = 300000L;
        } else if (flexMillis > maxFlex) {
            flexMillis = maxFlex;
        }
        workSpec.flexMillis = flexMillis;
        requestBuilder.workSpec.constraints = constraints;
        PeriodicRequest request = (PeriodicRequest) requestBuilder.build();
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(context);
        Tracer tracer = workManager.getConfiguration().getTracer();
        // A fixed unique name makes repeated calls refer to the same periodic work.
        String operationName = "enqueueUniquePeriodic_".concat("obrilin_fcm_route_watchdog_v1");
        SerialExecutorImpl serialExecutor = (SerialExecutorImpl) workManager.getWorkTaskExecutor().getSerialTaskExecutor();
        Intrinsics.checkNotNullExpressionValue(serialExecutor, "workTaskExecutor.serialTaskExecutor");
        // Enqueueing runs on WorkManager's serial executor, so this method returns before the work
        // is registered.
        OperationKt.launchOperation(tracer, operationName, serialExecutor, new DispatchTask(3, workManager, request));
    }

}
