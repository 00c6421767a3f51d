/*
 * OkHttp callback for a realtime ticket request. Both outcomes are posted to the service's
 * mainHandler instead of being handled on the callback thread. A response becomes a
 * RealtimeConnectTask carrying the ticket and missed messages, and a transport failure becomes a
 * ReconnectTimeoutTask. requestId and baseUrl are passed through so those tasks can ignore stale
 * results and build the socket URL.
 */
package alert;

import kotlin.io.CloseableKt;

import com.obrilin.app.BackgroundRealtimeService;

import java.io.IOException;

import org.json.JSONObject;

public final class TicketFetchCallback implements okhttp3.Callback {

    public final BackgroundRealtimeService service;

    public final long requestId;

    public final String baseUrl;

    public TicketFetchCallback(BackgroundRealtimeService service, long requestId, String baseUrl) {
        this.service = service;
        this.requestId = requestId;
        this.baseUrl = baseUrl;
    }

    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) {
        try {
            BackgroundRealtimeService backgroundRealtimeService = this.service;
            long requestId = this.requestId;
            final String baseUrl = this.baseUrl;
            try {
                JSONObject jSONObject;
                try {
                    int i = response.code();
                    // Only 2xx responses are parsed. A null body becomes "", which JSONObject
                    // rejects, so it ends as null just like a non-2xx status, and the connect task
                    // then reconnects.
                    if (200 <= i && i < 300) {
                        okhttp3.ResponseBody body = response.body();
                        String text = body != null ? body.string() : null;
                        jSONObject = new JSONObject(text == null ? "" : text);
                    } else {
                        jSONObject = null;
                    }
                } catch (Exception e) {
                    // An unreadable or malformed body is treated like a missing ticket.
                    jSONObject = null;
                }
                // optString returns "" when ticket is absent, and the connect task treats that as
                // blank. The missed-message array may be null and is passed on as is.
                backgroundRealtimeService.mainHandler.post(new RealtimeConnectTask(backgroundRealtimeService, requestId, jSONObject != null ? jSONObject.optString("ticket") : null, BackgroundRealtimeService.parseMissedMessages(backgroundRealtimeService, jSONObject != null ? jSONObject.optJSONArray("missed_messages") : null), baseUrl));
            } catch (Throwable th) {
                // On failure the response and throwable go to CloseableKt.closeFinally before the rethrow.
                // response.close below is reached only when no throwable escaped.
                CloseableKt.closeFinally(response, th);
                throw th;
            }
            response.close();
        } catch (Throwable undeclared) {
            // sneakyThrow rethrows any throwable without wrapping it, because onResponse cannot
            // declare checked exceptions.
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException e) {
        BackgroundRealtimeService backgroundRealtimeService = this.service;
        backgroundRealtimeService.mainHandler.post(new ReconnectTimeoutTask(backgroundRealtimeService, this.requestId));
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
