package E0;

import alert.BackgroundMessageTask;
import alert.RealtimeStateTask;

import com.obrilin.app.BackgroundRealtimeService;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The realtime socket's listener. Every event is posted to the service's main handler with the
 * request id it was opened for, so the service ignores events of a superseded socket.
 */
public final class RealtimeSocketListener extends WebSocketListener {
    public final BackgroundRealtimeService service;
    public final long requestId;

    public RealtimeSocketListener(BackgroundRealtimeService service, long requestId, int kind) {
        this.service = service;
        this.requestId = requestId;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        service.mainHandler.post(new RealtimeStateTask(service, requestId, webSocket, 0));
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        service.mainHandler.post(new BackgroundMessageTask(service, requestId, webSocket, text, 0));
    }

    // The peer closed the socket.
    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        service.mainHandler.post(new RealtimeStateTask(service, requestId, webSocket, 1));
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        Exception error = t instanceof Exception ? (Exception) t : new Exception(t);
        service.mainHandler.post(new BackgroundMessageTask(service, requestId, webSocket, error, 1));
    }
}
