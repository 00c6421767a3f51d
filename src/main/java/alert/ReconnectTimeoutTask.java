/*
 * Runnable posted when a ticket fetch fails. If its requestId still names the current connection
 * and that generation's fetch is still pending, it clears the pending fetch and schedules a
 * reconnect. A task from an older generation does nothing, and so does one that runs after the
 * fetch result was already handled, because fetching is then false.
 */
package alert;

import com.obrilin.app.BackgroundRealtimeService;

public final class ReconnectTimeoutTask implements Runnable {

    public final BackgroundRealtimeService service;

    public final long requestId;

    public ReconnectTimeoutTask(BackgroundRealtimeService service, long requestId) {
        this.service = service;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        BackgroundRealtimeService backgroundRealtimeService = this.service;
        long requestId = this.requestId;
        if (backgroundRealtimeService.isCurrentConnection(requestId)) {
            TimingState state = backgroundRealtimeService.timingState;
            if (requestId == state.generation && state.fetching) {
                state.fetching = false;
                backgroundRealtimeService.ticketCall = null;
                backgroundRealtimeService.scheduleReconnect();
            }
        }
    }
}
