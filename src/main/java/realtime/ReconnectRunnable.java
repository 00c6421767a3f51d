package realtime;

import android.os.SystemClock;

import com.obrilin.app.BackgroundRealtimeService;

import okhttp3.WebSocket;

/**
 * The liveness check: posted for the stale deadline of the current socket. A socket that got no
 * frame since is dropped (reason "stale"), which reports it and schedules a fresh ticket fetch.
 */
public final class ReconnectRunnable implements Runnable {
    public final long generation;
    public final WebSocket session;
    public final BackgroundRealtimeService service;

    public ReconnectRunnable(long generation, WebSocket session, BackgroundRealtimeService service) {
        this.generation = generation;
        this.session = session;
        this.service = service;
    }

    @Override
    public void run() {
        if (!service.isCurrentConnection(generation) || service.webSocket != session) {
            return;
        }
        if (service.sessionHandler.nextDelay(SystemClock.elapsedRealtime()) > 0L) {
            BackgroundRealtimeService.refreshLiveness(generation, session, service);
            return;
        }
        BackgroundRealtimeService.onConnectionLost(service, session, generation, "stale");
    }
}
