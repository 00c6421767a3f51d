// Stand-in for ExoPlayer's rendered-first-frame analytics event (media3, renamed lambda).
package events;

import analytics.ActionHandle;

public final class FrameRenderedEvent {
    public final ActionHandle eventTime;
    public final Object output;
    public final long renderTimeMs;

    public FrameRenderedEvent(ActionHandle eventTime, Object output, long renderTimeMs) {
        this.eventTime = eventTime;
        this.output = output;
        this.renderTimeMs = renderTimeMs;
    }
}
