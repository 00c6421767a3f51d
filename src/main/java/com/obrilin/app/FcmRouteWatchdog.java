/*
 * Worker that asks the server to revalidate this device's FCM delivery route and acts on the
 * answer. A definite answer switches the direct route on ("direct_required") or off ("fcm_ready")
 * at once. "probing" means there is no verdict yet, so the worker enqueues a unique
 * FcmRouteEvaluationWorker for that probe id, delayed by 20 seconds and bound to WORK_CONSTRAINTS,
 * and that worker fetches the verdict later. A failed request, a probing answer without a probe
 * id, or an unknown route returns Retry.
 */
package com.obrilin.app;

import alert.CallReceiptReporter;
import alert.FcmRouteProbeResult;
import alert.StoreCache;

import androidx.work.Constraints;
import androidx.work.Data;
import work.OneTimeWorkRequestBuilder;
import androidx.work.ListenableWorker.Result.Retry;
import androidx.work.ListenableWorker.Result;
import androidx.work.ListenableWorker.Result.Success;
import work.WorkRequest;
import work.WorkRequestBuilder;

import androidx.work.impl.WorkManagerImpl;
import workimpl.ReplyWrapper;

import app.background.RealtimeServiceHelper;

import androidx.work.impl.model.WorkSpec;

import workutils.ContentTriggers;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import core.StringPair;

import kotlin.collections.CollectionsKt;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class FcmRouteWatchdog extends Worker {
    /**
     * Built once in the static block from an empty content-trigger set and shared by every
     * evaluation request enqueued below.
     */
    public static final Constraints WORK_CONSTRAINTS;

    static {
        Object emptyTriggers = ContentTriggers.EMPTY;
        LinkedHashSet triggerSet = new LinkedHashSet();
        ContentTriggers triggers = new ContentTriggers(null);
        Set contentTriggerSet = CollectionsKt.toSet(triggerSet);
        WORK_CONSTRAINTS = new Constraints(triggers, 2, false, false, false, false, -1L, -1L, contentTriggerSet);
    }

    public FcmRouteWatchdog(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(workerParameters, "parameters");
    }

    @Override
    public final Result doWork() {
        ExecutorService executor = CallReceiptReporter.routeExecutor;
        Context applicationContext = this.mAppContext;
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        FcmRouteProbeResult postFcmRoute = CallReceiptReporter.postFcmRouteTyped(applicationContext, "/devices/fcm-delivery-probes/revalidate");
        // Null covers both an unconfigured reporter and a failed request; Retry hands the
        // revalidation back to WorkManager to run again.
        if (postFcmRoute == null) {
            Log.w("AppFcmWatchdog", "doWork: requestFCMRouteProbe returned null (not configured, or request failed); retrying");
            return new Retry();
        }
        String route = postFcmRoute.route;
        switch (route.hashCode()) {
            case -309544851:
                // This branch always returns or throws, so control never falls through into the
                // next case.
                if (!route.equals("probing")) {
                    break;
                } else {
                    String probeId = postFcmRoute.probeId;
                    // Without a probe id there is nothing to evaluate later, so the whole
                    // revalidation is retried.
                    if (probeId == null) {
                        Log.w("AppFcmWatchdog", "doWork: route=probing but probe_id was missing; retrying");
                        return new Retry();
                    }
                    // Schedule a delayed, unique evaluation of this probe
                    WorkRequestBuilder requestBuilder = new OneTimeWorkRequestBuilder(FcmRouteEvaluationWorker.class, 0);
                    // 20 seconds becomes an initial delay of 20000 ms; the check below throws only
                    // if adding that delay to the current time would pass Long.MAX_VALUE, which
                    // needs a clock reading within 20000 ms of that limit.
                    TimeUnit timeUnit = TimeUnit.SECONDS;
                    Intrinsics.checkNotNullParameter(timeUnit, "timeUnit");
                    ((WorkSpec) requestBuilder.workSpec).initialDelay = timeUnit.toMillis(20L);
                    if (Long.MAX_VALUE - System.currentTimeMillis() > ((WorkSpec) requestBuilder.workSpec).initialDelay) {
                        Constraints constraints = WORK_CONSTRAINTS;
                        Intrinsics.checkNotNullParameter(constraints, "constraints");
                        ((WorkSpec) requestBuilder.workSpec).constraints = constraints;
                        // The input holds a single entry, probe_id, which FcmRouteEvaluationWorker
                        // reads back under the same key.
                        StringPair[] stringPairArr = {new StringPair("probe_id", probeId)};
                        StoreCache storeCache = new StoreCache(1);
                        StringPair stringPair = stringPairArr[0];
                        storeCache.put((String) stringPair.first, stringPair.second);
                        Data data = storeCache.toSnapshot();
                        ((WorkSpec) requestBuilder.workSpec).input = data;
                        ((LinkedHashSet) requestBuilder.tags).add("obrilin_fcm_route_evaluation");
                        WorkRequest workRequest = (WorkRequest) requestBuilder.build();
                        WorkManagerImpl manager = WorkManagerImpl.getInstance(applicationContext);
                        // The unique name embeds the probe id, so probe "p7" gives
                        // "obrilin_fcm_route_evaluation:p7". Requests for different probes never
                        // share a slot, while a repeat for the same probe meets the work already
                        // queued under that name.
                        String uniqueWorkName = "obrilin_fcm_route_evaluation:".concat(probeId);
                        Intrinsics.checkNotNullParameter(uniqueWorkName, "uniqueWorkName");
                        List workRequests = CollectionsKt.listOf(workRequest);
                        new ReplyWrapper(manager, uniqueWorkName, 1, workRequests, 0).enqueue();
                        // Success here only means the evaluation was scheduled;
                        // FcmRouteEvaluationWorker decides the route later.
                        return new Success();
                    }
                    throw new IllegalArgumentException("The given initial delay is too large and will cause an overflow!");
                }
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
        // A route whose hash matched but whose equals check failed also ends here.
        Log.w("AppFcmWatchdog", "doWork: unrecognized route '" + postFcmRoute.route + "'; retrying");
        return new Retry();
    }
}
