/*
 * Background worker that asks the server for the verdict on one FCM delivery probe and switches
 * the app's message route to match. It reads the probe id from its input data, posts to that
 * probe's evaluate endpoint, and maps the returned route to a WorkManager result.
 * "direct_required" enables the direct route and "fcm_ready" disables it. "probing", an unknown
 * route, or a failed request all return Retry so the evaluation runs again later.
 */
package com.obrilin.app;

import alert.CallReceiptReporter;
import alert.FcmRouteProbeResult;

import androidx.work.ListenableWorker.Result.Failure;
import androidx.work.ListenableWorker.Result;
import androidx.work.ListenableWorker.Result.Retry;
import androidx.work.ListenableWorker.Result.Success;

import app.background.RealtimeServiceHelper;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.ExecutorService;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class FcmRouteEvaluationWorker extends Worker {
    public FcmRouteEvaluationWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(workerParameters, "parameters");
    }

    @Override
    public final Result doWork() {
        Object rawProbeId = this.mWorkerParams.mInputData.values.get("probe_id");
        FcmRouteProbeResult probeResult = null;
        // Input values are untyped, so anything other than a String counts as missing; with no id
        // the work fails for good instead of retrying.
        String probeId = rawProbeId instanceof String ? (String) rawProbeId : null;
        if (probeId == null) {
            return new Failure();
        }
        ExecutorService executor = CallReceiptReporter.routeExecutor;
        Context applicationContext = this.mAppContext;
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        // A blank id skips the request, leaving the result null, so the work is retried the same
        // way as after a failed request.
        if (!StringsKt.isBlank(probeId)) {
            probeResult = CallReceiptReporter.postFcmRouteTyped(applicationContext, "/devices/fcm-delivery-probes/" + probeId + "/evaluate");
        }
        if (probeResult == null) {
            Log.w("AppFcmWatchdog", "evaluate(" + probeId + "): request failed or unconfigured; retrying");
            return new Retry();
        }
        String route = probeResult.route;
        // A hash match is confirmed with equals, and every route not matched below falls through
        // to the final Retry.
        switch (route.hashCode()) {
            case -309544851:
                if (route.equals("probing")) {
                    return new Retry();
                }
                break;
            case 818616117:
                if (route.equals("direct_required")) {
                    RealtimeServiceHelper.enableDirectRoute(applicationContext);
                    return new Success();
                }
                break;
            case 1844579316:
                if (route.equals("fcm_ready")) {
                    RealtimeServiceHelper.disableDirectRoute(applicationContext);
                    return new Success();
                }
                break;
        }
        return new Retry();
    }
}
