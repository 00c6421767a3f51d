/*
 * Runs one of four deferred actions chosen by kind: 0 cancels an OkHttp call and web socket and
 * can shut down the service's client, 1 forwards a WebView visited-history update over a Flutter
 * message channel, 2 passes an event to analyticsHandler's engine and may restart it, and any
 * other kind opens a media metrics playback session. The fields arg0 to arg2 and the flag arg3
 * carry each kind's inputs, so what they hold depends on kind. The casts in run must match what
 * the constructor stored.
 */
package alert;

import W2.G6_2;

import android.content.Context;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;
import android.webkit.WebView;

import com.obrilin.app.BackgroundRealtimeService;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import java.util.concurrent.ThreadPoolExecutor;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CleanupTask implements Runnable {
    /**
     * Picks the branch in run. The typed constructors fix it at 3 and 1. Any value other than 0, 1
     * or 2 falls to the default branch, so 3, 4 and -1 all open a playback session.
     */
    public final int kind;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final boolean arg3;

    /**
     * Kind 3. When z is set, run registers the new session with playerHolder before the session id
     * is stored in playbackSessionConfig.
     */
    public CleanupTask(Context context, boolean z, g0.H_2 playerHolder, h0.i_2 playbackSessionConfig) {
        this.kind = 3;
        this.arg0 = context;
        this.arg3 = z;
        this.arg1 = playerHolder;
        this.arg2 = playbackSessionConfig;
    }

    /**
     * Kind 1. str is the URL and z the flag sent along with it. Both webView and str must be
     * non-null or run throws.
     */
    public CleanupTask(Y5.T_2 webViewCallbackArgs, WebView webView, String str, boolean z) {
        this.kind = 1;
        this.arg0 = webViewCallbackArgs;
        this.arg1 = webView;
        this.arg2 = str;
        this.arg3 = z;
    }

    /**
     * The caller must pass objects of the types run casts to for that kind; a mismatch throws
     * ClassCastException only when run executes, not here.
     */
    public CleanupTask(int kind, Object arg0, Object arg1, Object arg2, boolean z) {
        this.kind = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg3 = z;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        int i = this.kind;
        // Stays null when the metrics service is missing, which sends the default branch to its
        // log-and-return path.
        h0.h playbackSession = null;
        switch (i) {
            case 0:
                okhttp3.Call closableResource = (okhttp3.Call) this.arg0;
                okhttp3.WebSocket clientSession = (okhttp3.WebSocket) this.arg1;
                boolean z = this.arg3;
                // arg2 is dereferenced before any check, so kind 0 needs a non-null service even
                // when the flag is false.
                okhttp3.OkHttpClient subscriberConnection = ((BackgroundRealtimeService) this.arg2).httpClient;
                // A null resource is skipped, and a RuntimeException from cancel is dropped, so
                // the socket is still cancelled after the call fails.
                if (closableResource != null) {
                    try {
                        closableResource.cancel();
                    } catch (RuntimeException e) {}
                }
                if (clientSession != null) {
                    try {
                        clientSession.cancel();
                    } catch (RuntimeException e2) {
                    }
                }
                // The executor shutdown and the connection pool eviction run only when the flag
                // is set. Each swallows RuntimeException.
                if (z) {
                    try {
                        // Stopping the dispatcher's executor refuses new async calls on this
                        // client. evictAll then closes its idle pooled connections.
                        subscriberConnection.dispatcher().executorService().shutdown();
                    } catch (RuntimeException e3) {
                    }
                    try {
                        subscriberConnection.connectionPool().evictAll();
                        return;
                    } catch (RuntimeException e4) {
                        return;
                    }
                }
                return;
            case 1:
                Y5.T_2 webViewCallbackArgs = (Y5.T_2) this.arg0;
                WebView webView = (WebView) this.arg1;
                String str = (String) this.arg2;
                boolean z2 = this.arg3;
                Y5.l_2 webViewClientApi = webViewCallbackArgs.a;
                MappingFunction mappingFunction = new MappingFunction(9);
                // Throws NullPointerException if the callback object has no client API.
                webViewClientApi.getClass();
                Intrinsics.checkNotNullParameter(webView, "webViewArg");
                Intrinsics.checkNotNullParameter(str, "urlArg");
                F6.w_2 instanceContext = webViewClientApi.a;
                instanceContext.getClass();
                // Sends only while the callback object is still known to the instance manager.
                // Otherwise it reports missing-instance-error and sends nothing.
                if (((Y5.c_2) instanceContext.r_3).d(webViewCallbackArgs)) {
                    BinaryMessenger binaryMessenger = (BinaryMessenger) instanceContext.q;
                    MessageCodec<Object> messageCodec = instanceContext.i();
                    // Arguments go in the order callback object, WebView, URL, flag. The reply is
                    // handled by a MappingFunction of index 9.
                    new BasicMessageChannel<>(binaryMessenger,
                            "dev.flutter.pigeon.webview_flutter_android.WebViewClient.doUpdateVisitedHistory",
                            messageCodec, null)
                            .send(CollectionsKt.listOf(webViewCallbackArgs, webView, str, z2),
                                    new Y5.I_2(3, mappingFunction));
                    return;
                }
                Y5.o.z("missing-instance-error", "Callback to `WebViewClient.doUpdateVisitedHistory` failed because native instance was not in the instance manager.", "");
                return;
            case 2:
                a6.k_2 analyticsHandler = (a6.k_2) this.arg0;
                a6.i_2 analyticsEvent = (a6.i_2) this.arg1;
                boolean z3 = this.arg3;
                a6.j_2 analyticsArgs = (a6.j_2) this.arg2;
                r5.e audioEngine = analyticsHandler.d;
                // Without an engine nothing happens. With one, the event is always delivered
                // before the restart check.
                if (audioEngine != null) {
                    a6.k_2.a(audioEngine, analyticsEvent);
                    // The c, b, j calls run only when the handler's e flag and the task flag are
                    // both true.
                    if (analyticsHandler.e && z3) {
                        audioEngine.c();
                        audioEngine.b();
                        audioEngine.j(analyticsArgs.a);
                        return;
                    }
                    return;
                }
                return;
            default:
                Context context = (Context) this.arg0;
                boolean z4 = this.arg3;
                g0.H_2 playerHolder = (g0.H_2) this.arg1;
                h0.i_2 playbackSessionConfig = (h0.i_2) this.arg2;
                // Returns null where the media metrics service is unavailable, which leaves
                // playbackSession null.
                MediaMetricsManager systemService = (MediaMetricsManager) context.getSystemService("media_metrics");
                if (systemService != null) {
                    playbackSession = new h0.h(context, systemService.createPlaybackSession());
                }
                if (playbackSession == null) {
                    c0.a_2.s("ExoPlayerImpl", "MediaMetricsService unavailable.");
                    return;
                }
                if (z4) {
                    h0.c_2 actionScheduler = playerHolder.u;
                    actionScheduler.getClass();
                    actionScheduler.u.a(playbackSession);
                }
                LogSessionId sessionId = playbackSession.d.getSessionId();
                // Holding playbackSessionConfig's monitor means the read of the old id, its check
                // and the write of the new id in pair.q happen as one step for code that locks the
                // same object.
                synchronized (playbackSessionConfig) {
                    P.a_2 pair = playbackSessionConfig.b;
                    pair.getClass();
                    LogSessionId logSessionId = (LogSessionId) pair.q;
                    LogSessionId noneId = LogSessionId.LOG_SESSION_ID_NONE;
                    G6_2.p(h0.g_2.y(logSessionId));
                    pair.q = sessionId;
                }
                return;
        }
    }
}
