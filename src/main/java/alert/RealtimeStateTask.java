/*
 * Runnable for WebSocket open and close events on the realtime service and for a rendered-frame
 * event on a player. Modes 0 and 1 come from the first constructor, where the timestamp slot holds
 * the connection id. Each of these two modes checks that the id and socket are still current
 * before acting. The second constructor always sets mode 2, which runs the default branch.
 */
package alert;

import android.os.SystemClock;

import com.obrilin.app.BackgroundRealtimeService;

public final class RealtimeStateTask implements Runnable {
    public final int mode;
    public final Object state;
    public final Object target;
    /**
     * A connection id in modes 0 and 1, and a frame time in mode 2.
     */
    public final long timestamp;

    public RealtimeStateTask(BackgroundRealtimeService service, long timestamp, okhttp3.WebSocket socket, int mode) {
        this.mode = mode;
        this.target = service;
        this.timestamp = timestamp;
        this.state = socket;
    }

    public RealtimeStateTask(support.CallSessionHandler callSessionHandler, Object state, long timestamp) {
        this.mode = 2;
        this.target = callSessionHandler;
        this.state = state;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                BackgroundRealtimeService service = (BackgroundRealtimeService) this.target;
                long connectionId = this.timestamp;
                okhttp3.WebSocket socket = (okhttp3.WebSocket) this.state;
                if (service.isCurrentConnection(connectionId) && service.webSocket == socket) {
                    // On open, the session start and update times share one elapsedRealtime
                    // reading. Backoff, the pending ticket callback and the retry flag are all
                    // reset, so a later loss starts retrying from 1000 ms.
                    service.isConnecting = true;
                    support.CallSessionHandler callSessionHandler = service.sessionHandler;
                    long now = SystemClock.elapsedRealtime();
                    callSessionHandler.startedAt = now;
                    callSessionHandler.updatedAt = now;
                    BackgroundRealtimeService.refreshLiveness(connectionId, socket, service);
                    service.reconnectDelayMs = 1000L;
                    service.mainHandler.removeCallbacks(service.ticketCallback);
                    service.retryScheduled = false;
                    service.scheduleStatusReport();
                }
                break;
            }
            case 1: {
                BackgroundRealtimeService service = (BackgroundRealtimeService) this.target;
                long connectionId = this.timestamp;
                okhttp3.WebSocket socket = (okhttp3.WebSocket) this.state;
                if (service.isCurrentConnection(connectionId) && service.webSocket == socket) {
                    // A close from the server side goes through the same loss path as a failure,
                    // with the reason peer_close.
                    BackgroundRealtimeService.onConnectionLost(service, socket, connectionId, "peer_close");
                }
                break;
            }
            default: {
                support.CallSessionHandler callSessionHandler = (support.CallSessionHandler) this.target;
                Object state = this.state;
                long timestamp = this.timestamp;
                // In this mode the session handler's updatedAt slot is read as the player
                // callbacks object.
                player.PlayerCallbacks callbacks = (player.PlayerCallbacks) callSessionHandler.updatedAt;
                player.PlayerCore playerCore = callbacks.owner;
                analytics.ActionScheduler actionScheduler = playerCore.analyticsCollector;
                analytics.ActionHandle actionHandle = actionScheduler.newHandle();
                // The frame event is always scheduled on the analytics scheduler with a fresh
                // handle. Listeners get event 26 only when state is the player's current video
                // output.
                actionScheduler.schedule(actionHandle, 26, new events.FrameRenderedEvent(actionHandle, state, timestamp));
                if (playerCore.videoOutput == state) {
                    playerCore.listeners.sendEvent(26, new player.PlayerEvent(1));
                }
            }
        }
    }
}
