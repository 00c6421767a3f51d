/*
 * Runnable that carries up to four untyped arguments and a kind number; run casts the arguments to
 * the types that kind expects and performs one deferred action. Kind 0 retries showing an
 * incoming-call full-screen surface, throttled through shared preferences, and reposts itself on
 * the main handler. Kind 2 initializes an app from option fields and blocks on the result, and
 * kind 3 cancels and reschedules work. Kinds 4 to 7 forward web view client callbacks over message
 * channels, and the remaining kinds report an error or finish audio prewarming on a given result
 * or handler.
 */
package alert;

import app.background.Outcome;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Tasks;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.work.Configuration;
import androidx.work.impl.Scheduler;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkGenerationalId;

import com.cloudwebrtc.webrtc.utils.AnyThreadResult;
import com.cloudwebrtc.webrtc.utils.AnyThreadSink;
import com.obrilin.app.IncomingCallActivity;
import com.obrilin.app.IncomingCallService;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import core.Failure;
import core.Result;
import core.UnitValue;

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.webrtc.audio.AudioProcessingOptions;
import org.webrtc.audio.JavaAudioDeviceModule;

public final class PendingTask implements Runnable {
    /**
     * Selects the branch in run. Every value above 11 reaches the default branch, which reports an
     * error on a result holder.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * This constructor always sets kind to 2, the app initialization branch.
     */
    public PendingTask(coreplugin.ProcessRegistry processRegistry, coreplugin.OptionsMessage options, String appName, async.CompletionSource completion) {
        this.kind = 2;
        this.first = processRegistry;
        this.second = options;
        this.third = appName;
        this.fourth = completion;
    }

    /**
     * The argument order differs from the field order: key goes into third and extra into second,
     * which is the layout each branch reads back.
     */
    public PendingTask(Object target, Object key, Object extra, Object payload, int i) {
        this.kind = i;
        this.first = target;
        this.third = key;
        this.second = extra;
        this.fourth = payload;
    }

    /**
     * Fills the error layout: code in third, message in fourth and details in second, matching how
     * the error branches call error(code, message, details).
     */
    public PendingTask(Object target, String code, String message, Object details, int i) {
        this.kind = i;
        this.first = target;
        this.third = code;
        this.fourth = message;
        this.second = details;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        // Stays null unless kind 0 builds start options on Android 14 or later, in which case the
        // full-screen intent is sent with them.
        Bundle bundle = null;
        switch (i) {
            case 0:
                Context context = (Context) this.first;
                String callId = (String) this.third;
                Object next = this.second;
                Reservation reservation = (Reservation) this.fourth;
                CallNotifications callNotifications = CallNotifications.callHandler;
                // The retry proceeds only while the surface is still pending, the user has not
                // left, the call is still ringing and the extras still allow an incoming call to
                // show. Otherwise the pending marker is cleared in the else branch.
                if (CallNotifications.isCallSurfacePending(context, callId) && !CallNotifications.isUserLeftCall(context, callId) && IncomingCallRegistry.isCallRinging(callId) && CallNotifications.shouldShowIncomingCall(context, (Map) next)) {
                    long scheduledAtMs = reservation.scheduledAtMs;
                    long now = SystemClock.elapsedRealtime();
                    Outcome decision;
                    // The decision runs under the CallNotifications lock, so reading and writing
                    // the retry preferences cannot interleave with other code synchronized on the
                    // same object.
                    synchronized (callNotifications) {
                        SharedPreferences prefs = context.getSharedPreferences("obrilin_incoming_call_surface_retry", 0);
                        // pending_at works as a token: only the task whose scheduled time equals
                        // the stored value may act. A task replaced by a later schedule, or one
                        // whose token was removed by a dispatch, ends as Idle.
                        if (CallNotifications.isCallSurfacePending(context, callId) && !prefs.getBoolean("user_left", false) && prefs.getLong("pending_at", -1L) == scheduledAtMs) {
                            Number lastDispatchAt;
                            // Without a stored previous dispatch time there is nothing to wait
                            // for, so the delay is zero.
                            if (prefs.contains("last_dispatch_at")) {
                                lastDispatchAt = prefs.getLong("last_dispatch_at", 0L);
                            } else {
                                lastDispatchAt = null;
                            }
                            long delayMs;
                            if (lastDispatchAt != null) {
                                // Keep at least 1500 ms between two dispatches of the call surface.
                                long remaining = 1500L - (now - lastDispatchAt.longValue());
                                // Negative remainders clamp to zero. With the last dispatch at
                                // 10000 and now at 10600, 1500 - 600 leaves 900 ms to wait; with
                                // now at 12000 the remainder is -500, so the delay is 0.
                                delayMs = remaining < 0L ? 0L : remaining;
                            } else {
                                delayMs = 0L;
                            }
                            // Too soon: store the new due time as the token and ask for a
                            // reschedule. With the numbers above, nextAt is 11500 and the task is
                            // posted again 900 ms later.
                            if (delayMs > 0L) {
                                long nextAt = now + delayMs;
                                Reservation nextReservation = new Reservation(nextAt, delayMs);
                                prefs.edit().putLong("pending_at", nextAt).commit();
                                decision = new Reschedule(nextReservation);
                            } else {
                                // Ready: raise the stored retry count, record this dispatch time
                                // and drop the token in one commit. A stored count of 0 yields
                                // attempt 1.
                                int attempt = prefs.getInt("retry_count", 0) + 1;
                                prefs.edit().putInt("retry_count", attempt).putLong("last_dispatch_at", now).remove("pending_at").commit();
                                decision = new Dispatch(attempt);
                            }
                        } else {
                            decision = Idle.IDLE;
                        }
                    }
                    // The surface is sent outside the lock, after the preferences have already
                    // been updated.
                    if (decision instanceof Dispatch) {
                        Log.i("ObrilinIncomingCallUI", "retry dispatch callId=" + callId + " attempt=" + ((Dispatch) decision).attempt);
                        WeakReference serviceRef = IncomingCallService.runningService;
                        // The presentability check is repeated just before sending. If it now
                        // fails, the dispatch has been counted but nothing is sent.
                        if (CallNotifications.shouldShowIncomingCall(context, (Map) next)) {
                            if (Build.VERSION.SDK_INT >= 34) {
                                bundle = ActivityOptions.makeBasic().setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED).toBundle();
                            }
                            Object result;
                            // A failure to build or send the pending intent is captured as a
                            // Failure and only logged, so this branch does not throw.
                            try {
                                PendingIntent fullScreenIntent = CallNotifications.buildFullScreenIntent(context, (Map) next);
                                if (bundle == null) {
                                    fullScreenIntent.send();
                                } else {
                                    fullScreenIntent.send(bundle);
                                }
                                result = UnitValue.INSTANCE;
                            } catch (Throwable th) {
                                result = new Failure(th);
                            }
                            Throwable error = Result.exceptionOrNull(result);
                            if (error != null) {
                                Log.w("ObrilinIncomingCall", "Could not retry the incoming call surface", error);
                            }
                        }
                    } else if (decision instanceof Reschedule) {
                        Reservation rescheduled = ((Reschedule) decision).reservation;
                        // Posts a new kind-0 task with the same context, call id and extras and
                        // the new reservation, delayed by its delayMs. It acts only if pending_at
                        // still equals the new scheduled time when it runs.
                        IncomingCallActivity.MAIN_HANDLER.postDelayed(new PendingTask(context, callId, next, rescheduled, 0), rescheduled.delayMs);
                    } else if (!decision.equals(Idle.IDLE)) {
                        throw new NoWhenBranchMatchedException();
                    }
                } else {
                    long scheduledAtMs = reservation.scheduledAtMs;
                    synchronized (callNotifications) {
                        SharedPreferences prefs = context.getSharedPreferences("obrilin_incoming_call_surface_retry", 0);
                        // Clears the marker only if it still belongs to this call and to this
                        // exact schedule, so a newer retry keeps its token.
                        if (Intrinsics.areEqual(prefs.getString("active_call_id", null), callId) && prefs.getLong("pending_at", -1L) == scheduledAtMs) {
                            prefs.edit().remove("pending_at").commit();
                        }
                    }
                    Log.i("ObrilinIncomingCallUI", "retry skipped callId=" + callId + " callNoLongerRingingOrPresentable=true");
                }
                return;
            case 1:
                channels.ResultHolder resultHolder = (channels.ResultHolder) this.first;
                // Reports the stored code, message and details as an error on the holder's result.
                resultHolder.result.error((String) this.third, (String) this.fourth, this.second);
                return;
            case 2:
                // Validates the options, builds the app options and caches the auth domain by app
                // name. It then runs initialization on the cached thread pool and blocks this
                // thread until it finishes; any exception goes to completion instead of being
                // thrown.
                coreplugin.ProcessRegistry processRegistry = (coreplugin.ProcessRegistry) this.first;
                coreplugin.OptionsMessage options = (coreplugin.OptionsMessage) this.second;
                String appName = (String) this.third;
                async.CompletionSource completion = (async.CompletionSource) this.fourth;
                HashMap map = coreplugin.ProcessRegistry.cache;
                processRegistry.getClass();
                try {
                    String apiKey = options.apiKey;
                    // A null or empty API key or application id throws here and ends up in
                    // setException.
                    Preconditions.checkNotEmpty(apiKey, "ApiKey must be set.");
                    String appId = options.appId;
                    Preconditions.checkNotEmpty(appId, "ApplicationId must be set.");
                    String databaseUrl = options.databaseUrl;
                    String senderId = options.senderId;
                    String projectId = options.projectId;
                    String storageBucket = options.storageBucket;
                    String trackingId = options.trackingId;
                    String clientId = options.clientId;
                    appinit.AppOptions appOptions = new appinit.AppOptions(appId, apiKey, databaseUrl, trackingId, senderId, storageBucket, clientId, projectId);
                    try {
                        // Looper.prepare throws when the thread already has a looper, and that
                        // case is ignored so the branch runs either way.
                        Looper.prepare();
                    } catch (Exception unused) {
                    }
                    String authDomain = options.authDomain;
                    // A null auth domain leaves any earlier cache entry for this app name in
                    // place.
                    if (authDomain != null) {
                        map.put(appName, authDomain);
                    }
                    appinit.DeviceRegistry registry = appinit.DeviceRegistry.initialize(appOptions, processRegistry.applicationContext, appName);
                    async.CompletionSource initCompletion = new async.CompletionSource();
                    FlutterFirebasePlugin.cachedThreadPool.execute(new coreplugin.AppInitTask(processRegistry, registry, initCompletion));
                    // Tasks.await blocks until the init task completes and throws if that task
                    // failed; the outer catch forwards the exception to completion.
                    completion.setResult((coreplugin.InitResult) Tasks.await(initCompletion.task));
                    return;
                } catch (Exception e) {
                    completion.setException(e);
                    return;
                }
            case 3:
                // Cancels the work id in every scheduler first, then schedules through the same
                // list, so each scheduler starts from a cancelled state.
                for (Scheduler scheduler : (List<Scheduler>) this.first) {
                    scheduler.cancel(((WorkGenerationalId) this.third).workSpecId);
                }
                Schedulers.schedule((Configuration) this.second, (WorkDatabase) this.fourth, (List) this.first);
                return;
            case 4:
                webview.WebViewCallbackArgs webViewCallbackArgs = (webview.WebViewCallbackArgs) this.first;
                WebView webView = (WebView) this.third;
                Message message = (Message) this.second;
                Message message2 = (Message) this.fourth;
                webview.WebViewClientApi webViewClientApi = webViewCallbackArgs.api;
                ReplyWrapper replyWrapper = new ReplyWrapper(9);
                webViewClientApi.getClass();
                // A null view or either message throws before anything is sent.
                Intrinsics.checkNotNullParameter(webView, "viewArg");
                Intrinsics.checkNotNullParameter(message, "dontResendArg");
                Intrinsics.checkNotNullParameter(message2, "resendArg");
                pigeon.InstanceContext instanceContext = webViewClientApi.instanceContext;
                instanceContext.getClass();
                // Forwarding requires the callback object to be registered in the instance
                // manager. If it is not, a missing-instance error is reported and nothing is sent.
                if (((webview.InstanceManager) instanceContext.instanceManager).contains(webViewCallbackArgs)) {
                    // The arguments go out as one list in the order: callback object, view, then
                    // the two call arguments.
                    new BasicMessageChannel<>((BinaryMessenger) instanceContext.binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission", instanceContext.messageCodec(), null).send(CollectionsKt.listOf(webViewCallbackArgs, webView, message, message2), new webview.VoidResultCallback(0, replyWrapper));
                    return;
                } else {
                    webview.ErrorFactory.reportError("missing-instance-error", "Callback to `WebViewClient.onFormResubmission` failed because native instance was not in the instance manager.", "");
                    return;
                }
            case 5:
                webview.WebViewCallbackArgs webViewCallbackArgs2 = (webview.WebViewCallbackArgs) this.first;
                WebView webView2 = (WebView) this.third;
                SslErrorHandler sslErrorHandler = (SslErrorHandler) this.second;
                SslError sslError = (SslError) this.fourth;
                webview.WebViewClientApi webViewClientApi2 = webViewCallbackArgs2.api;
                ReplyWrapper replyWrapper2 = new ReplyWrapper(9);
                webViewClientApi2.getClass();
                Intrinsics.checkNotNullParameter(webView2, "viewArg");
                Intrinsics.checkNotNullParameter(sslErrorHandler, "handlerArg");
                Intrinsics.checkNotNullParameter(sslError, "errorArg");
                pigeon.InstanceContext instanceContext2 = webViewClientApi2.instanceContext;
                instanceContext2.getClass();
                // Uses the same registration check and forwarding as the form resubmission branch,
                // here for SSL errors, with the handler and error as the last two list items.
                if (((webview.InstanceManager) instanceContext2.instanceManager).contains(webViewCallbackArgs2)) {
                    new BasicMessageChannel<>((BinaryMessenger) instanceContext2.binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError", instanceContext2.messageCodec(), null).send(CollectionsKt.listOf(webViewCallbackArgs2, webView2, sslErrorHandler, sslError), new webview.VoidResultCallback(1, replyWrapper2));
                    return;
                } else {
                    webview.ErrorFactory.reportError("missing-instance-error", "Callback to `WebViewClient.onReceivedSslError` failed because native instance was not in the instance manager.", "");
                    return;
                }
            case 6:
                webview.WebViewCallbackArgs webViewCallbackArgs3 = (webview.WebViewCallbackArgs) this.first;
                WebView webView3 = (WebView) this.third;
                WebResourceRequest webResourceRequest = (WebResourceRequest) this.second;
                WebResourceError webResourceError = (WebResourceError) this.fourth;
                webview.WebViewClientApi webViewClientApi3 = webViewCallbackArgs3.api;
                ReplyWrapper replyWrapper3 = new ReplyWrapper(9);
                webViewClientApi3.getClass();
                Intrinsics.checkNotNullParameter(webView3, "webViewArg");
                Intrinsics.checkNotNullParameter(webResourceRequest, "requestArg");
                Intrinsics.checkNotNullParameter(webResourceError, "errorArg");
                pigeon.InstanceContext instanceContext3 = webViewClientApi3.instanceContext;
                instanceContext3.getClass();
                // Request errors follow the same pattern, with a ReplyAdapter handling the reply.
                if (((webview.InstanceManager) instanceContext3.instanceManager).contains(webViewCallbackArgs3)) {
                    new BasicMessageChannel<>((BinaryMessenger) instanceContext3.binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError", instanceContext3.messageCodec(), null).send(CollectionsKt.listOf(webViewCallbackArgs3, webView3, webResourceRequest, webResourceError), new webview.ReplyAdapter(27, replyWrapper3));
                    return;
                } else {
                    webview.ErrorFactory.reportError("missing-instance-error", "Callback to `WebViewClient.onReceivedRequestError` failed because native instance was not in the instance manager.", "");
                    return;
                }
            case 7:
                webview.WebViewCallbackArgs webViewCallbackArgs4 = (webview.WebViewCallbackArgs) this.first;
                WebView webView4 = (WebView) this.third;
                WebResourceRequest webResourceRequest2 = (WebResourceRequest) this.second;
                WebResourceResponse webResourceResponse = (WebResourceResponse) this.fourth;
                webview.WebViewClientApi webViewClientApi4 = webViewCallbackArgs4.api;
                ReplyWrapper replyWrapper4 = new ReplyWrapper(9);
                webViewClientApi4.getClass();
                Intrinsics.checkNotNullParameter(webView4, "webViewArg");
                Intrinsics.checkNotNullParameter(webResourceRequest2, "requestArg");
                Intrinsics.checkNotNullParameter(webResourceResponse, "responseArg");
                pigeon.InstanceContext instanceContext4 = webViewClientApi4.instanceContext;
                instanceContext4.getClass();
                // HTTP errors likewise send the request and the response.
                if (((webview.InstanceManager) instanceContext4.instanceManager).contains(webViewCallbackArgs4)) {
                    new BasicMessageChannel<>((BinaryMessenger) instanceContext4.binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError", instanceContext4.messageCodec(), null).send(CollectionsKt.listOf(webViewCallbackArgs4, webView4, webResourceRequest2, webResourceResponse), new webview.ReplyAdapter(20, replyWrapper4));
                    return;
                } else {
                    webview.ErrorFactory.reportError("missing-instance-error", "Callback to `WebViewClient.onReceivedHttpError` failed because native instance was not in the instance manager.", "");
                    return;
                }
            case 8:
                String errorMessage = (String) this.second;
                MethodChannel.Result methodResultCallback = (MethodChannel.Result) this.first;
                Uri uri = delivery.UriConstants.baseUri;
                // The details are the StringBuilder's text at the moment this task runs, not when
                // it was built.
                methodResultCallback.error((String) this.third, errorMessage, ((StringBuilder) this.fourth).toString());
                return;
            case 9:
                JavaAudioDeviceModule javaAudioDeviceModule = (JavaAudioDeviceModule) this.first;
                AudioProcessingOptions audioProcessingOptions = (AudioProcessingOptions) this.third;
                Handler handler = ((audio.AudioHandlerHolder) this.second).handler;
                MethodChannel.Result methodResultCallback2 = (MethodChannel.Result) this.fourth;
                try {
                    // Prewarming runs on the current thread. Its outcome, success or any
                    // throwable, is posted to the stored handler, so the result callback is
                    // invoked there.
                    javaAudioDeviceModule.prewarmRecording(audioProcessingOptions);
                    handler.post(new delivery.DeliveryTask(methodResultCallback2, 4));
                    return;
                } catch (Throwable th2) {
                    handler.post(new audio.AudioErrorTask(methodResultCallback2, th2, 1));
                    return;
                }
            case 10:
                AnyThreadResult.a((AnyThreadResult) this.first, (String) this.third, (String) this.fourth, this.second);
                return;
            case 11:
                AnyThreadSink.b((AnyThreadSink) this.first, (String) this.third, (String) this.fourth, this.second);
                return;
            default:
                // Works like kind 1: the stored code, message and details go to the holder's
                // result as an error.
                channels.ResultHolder resultHolder4 = (channels.ResultHolder) this.first;
                resultHolder4.result.error((String) this.third, (String) this.fourth, this.second);
                return;
        }
    }
}
