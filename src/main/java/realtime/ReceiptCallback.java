package realtime;

import alert.ActionResultHandler;

import com.obrilin.app.BackgroundRealtimeService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Completion of a delivery receipt post: hands the status code (or null) to ActionResultHandler,
 * which frees the in-flight key and drops the stored receipt on 204 or 404.
 */
public final class ReceiptCallback implements Function1<Object, Unit> {
    public final ActionResultHandler handler;

    public ReceiptCallback(int kind, BackgroundRealtimeService service, String key) {
        this.handler = new ActionResultHandler(kind, service, key);
    }

    @Override
    public Unit invoke(Object statusCode) {
        handler.invoke(statusCode);
        return Unit.INSTANCE;
    }
}
