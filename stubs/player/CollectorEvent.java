// Stand-in for ExoPlayer's analytics decoder event (media3, renamed lambda): event time and counters.
package player;

import analytics.ActionHandle;

public final class CollectorEvent {
    public CollectorEvent(ActionHandle eventTime, DecoderCounts counters, int kind) {
    }
}
