// Stand-in for ExoPlayer's rendered-first-frame analytics event (media3, renamed lambda).
package events;

import analytics.ActionHandle;

public final class FrameRenderedEvent {
    public FrameRenderedEvent(ActionHandle eventTime, Object output, long renderTimeMs) {
    }
}
