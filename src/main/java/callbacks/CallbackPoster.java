package callbacks;

import com.obrilin.app.BackgroundRealtimeService;
import com.obrilin.app.IncomingCallService;

/**
 * A runnable posted to a handler (R8 merged several). Kind 6 is the realtime service's backoff
 * retry of the ticket fetch; kind 8 is the incoming call's ringing timeout, which ends the call.
 */
public final class CallbackPoster implements Runnable {
    public final int kind;
    public final Object target;

    public CallbackPoster(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 6) {
            BackgroundRealtimeService service = (BackgroundRealtimeService) target;
            service.retryScheduled = false;
            service.startTicketFetch();
            return;
        }
        ((IncomingCallService) target).endCall(false);
    }
}
