/*
 * Two callbacks share one Function1, chosen by constructor. Kind 0 receives an HTTP status; when
 * flag is set and the status is 2xx, it records in the background realtime preferences that the
 * self-hosted route was ready, but only for the user id already stored there. Kind 1 receives a
 * result object and either passes on its error or turns its list of path strings into Uris for a
 * WebView ValueCallback.
 */
package alert;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.obrilin.app.BackgroundRealtimeService;

import core.UnitValue;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public final class RouteAndFileCallback implements Function1 {
    public final int kind;

    public final Object value;

    public final boolean flag;

    public final Object callback;

    public RouteAndFileCallback(Y5.P_2 api, boolean flag, ValueCallback callback) {
        this.kind = 1;
        this.value = api;
        this.flag = flag;
        this.callback = callback;
    }

    /**
     * Builds kind 0. Here value holds the user id, and callback holds the service, which is used
     * as the Context.
     */
    public RouteAndFileCallback(boolean flag, String userId, BackgroundRealtimeService backgroundRealtimeService) {
        this.kind = 0;
        this.flag = flag;
        this.value = userId;
        this.callback = backgroundRealtimeService;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind2 = this.kind;
        int i = 0;
        Object callback2 = this.callback;
        boolean flag2 = this.flag;
        Object value2 = this.value;
        switch (kind2) {
            case 0:
                String userId = (String) value2;
                Context context = (BackgroundRealtimeService) callback2;
                Integer statusCode = (Integer) obj;
                // Take flag true, status 204 and userId u1: with stored user_id u1 the flag is
                // set. A status of 301, a null status, or a stored user_id of u2 leaves the
                // preferences unchanged.
                if (flag2) {
                    IntRange successRange = new IntRange(200, 299);
                    // Only a status from 200 up to successRange.getLast() (299) with a non-null userId can
                    // mark the route ready.
                    if (statusCode != null && 200 <= statusCode.intValue() && statusCode.intValue() <= successRange.getLast() && userId != null && !StringsKt.isBlank(userId)) {
                        SharedPreferences sharedPreferences = context.getSharedPreferences("obrilin_background_realtime", 0);
                        if (Intrinsics.areEqual(sharedPreferences.getString("user_id", null), userId)) {
                            sharedPreferences.edit().putBoolean("self_hosted_route_was_ready", true).apply();
                        }
                    }
                }
                return UnitValue.INSTANCE;
            default:
                Y5.P_2 api = (Y5.P_2) value2;
                ValueCallback valueCallback = (ValueCallback) callback2;
                Y5.J_2 result = (Y5.J_2) obj;
                if (result.d) {
                    F6.w_2 middlewares = api.b.a;
                    Throwable error = result.c;
                    Objects.requireNonNull(error);
                    middlewares.getClass();
                    F6.w_2.r(error);
                } else {
                    List paths = (List) result.b;
                    Objects.requireNonNull(paths);
                    // When flag is false, the parsed paths are discarded and onReceiveValue is
                    // never called. When flag is true, each string goes through Uri.parse in list
                    // order, and an empty list yields an empty array.
                    if (flag2) {
                        Uri[] uriArr = new Uri[paths.size()];
                        while (i < paths.size()) {
                            uriArr[i] = Uri.parse((String) paths.get(i));
                            i++;
                        }
                        valueCallback.onReceiveValue(uriArr);
                    }
                }
                return null;
        }
    }
}
