// Stand-in for ExoPlayer's analytics decoder event (media3, renamed lambda): event time and counters.
package player;

import analytics.ActionHandle;

public final class CollectorEvent {
    public final ActionHandle eventTime;
    public final DecoderCounts counters;
    public final int kind;

    public CollectorEvent(ActionHandle eventTime, DecoderCounts counters, int kind) {
        this.eventTime = eventTime;
        this.counters = counters;
        this.kind = kind;
    }
}
