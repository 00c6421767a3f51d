/*
 * Bundles five unrelated completion callbacks behind one Function1, with the behaviour picked by
 * the kind fixed at construction. In each branch, target and payload are cast to the types that
 * kind expects, and the invoke argument is the result being delivered. Kind 0 settles a delivery
 * report for the background realtime service, and kind 1 queues a rejected-call event with a
 * completion flag. Kind 2 hands a string to a Flutter method result, kind 3 answers a WebView
 * JavaScript prompt, and any other kind removes a posted callback. A target or payload of the
 * wrong type for its kind fails with ClassCastException.
 */
package alert;

import android.content.Context;
import android.webkit.JsPromptResult;

import com.obrilin.app.BackgroundRealtimeService;
import com.obrilin.app.MainActivity;

import io.flutter.plugin.common.MethodChannel;
import core.UnitValue;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ActionResultHandler implements Function1 {
    public final int kind;

    public final Object target;

    public final Object payload;

    public ActionResultHandler(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                BackgroundRealtimeService backgroundRealtimeService = (BackgroundRealtimeService) this.target;
                String reportId = (String) this.payload;
                Integer statusCode = (Integer) obj;
                // Both the removal from inFlightReports and the cleanup of the stored entry happen
                // under the service's lock, so other code holding that lock sees them together.
                Object lock = backgroundRealtimeService.lock;
                synchronized (lock) {
                    backgroundRealtimeService.inFlightReports.remove(reportId);
                    boolean isNoContent = false;
                    if (statusCode != null && statusCode.intValue() == 204) {
                        isNoContent = true;
                    }
                    // Only 204 and 404 drop the persisted entry keyed by reportId. A 200, a 500 or
                    // a null status leaves the entry stored, though the in-flight mark is still
                    // cleared.
                    boolean shouldRemove = isNoContent || (statusCode != null && statusCode.intValue() == 404);
                    if (shouldRemove) {
                        backgroundRealtimeService.getSharedPreferences("obrilin_background_realtime", 0).edit().remove(reportId).apply();
                    }
                }
                return UnitValue.INSTANCE;
            case 1:
                Context context = (Context) this.target;
                Map map = (Map) this.payload;
                boolean booleanValue = (Boolean) obj;
                CallNotifications pushMessageRouter = CallNotifications.defaultInstance;
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                String valueOf = String.valueOf(booleanValue);
                Map linkedHashMap;
                // An empty map gets an immutable single-entry map. Otherwise a LinkedHashMap copy
                // is made, so the caller's map is not modified and its order is kept. Either way,
                // native_action_completed carries the boolean as "true" or "false".
                if (map.isEmpty()) {
                    linkedHashMap = Collections.singletonMap("native_action_completed", valueOf);
                    Intrinsics.checkNotNullExpressionValue(linkedHashMap, "singletonMap(...)");
                } else {
                    linkedHashMap = new LinkedHashMap(map);
                    linkedHashMap.put("native_action_completed", valueOf);
                }
                pushMessageRouter.appendPendingEvent(applicationContext, linkedHashMap, "callRejected");
                return UnitValue.INSTANCE;
            case 2:
                w4.b_2 translatorWrapper = (w4.b_2) this.target;
                MethodChannel.Result method_result = (MethodChannel.Result) this.payload;
                WeakReference atomicreference = MainActivity.activeInstance;
                // The wrapper is closed before the string goes to success, and this happens even
                // when obj is null.
                translatorWrapper.close();
                method_result.success((String) obj);
                return UnitValue.INSTANCE;
            case 3:
                Y5.P_2 api = (Y5.P_2) this.target;
                JsPromptResult required = (JsPromptResult) this.payload;
                Y5.J_2 result = (Y5.J_2) obj;
                // When d is set, the throwable in c must be non-null and is handed to r. Otherwise
                // b is the prompt answer, and a null answer cancels the prompt instead of
                // confirming an empty string.
                if (result.d) {
                    F6.w_2 middlewares = api.b.a;
                    Throwable error = result.c;
                    Objects.requireNonNull(error);
                    middlewares.getClass();
                    F6.w_2.r(error);
                } else {
                    String text = (String) result.b;
                    if (text != null) {
                        required.confirm(text);
                    } else {
                        required.cancel();
                    }
                }
                // This branch returns null, while the other branches return UnitValue.INSTANCE.
                return null;
            default:
                ((x6.c_2) this.target).r_3.removeCallbacks((B6.g_2) this.payload);
                return UnitValue.INSTANCE;
        }
    }
}
