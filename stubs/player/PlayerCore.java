// Stand-in for ExoPlayer's ExoPlayerImpl (media3, renamed): the fields its video callbacks touch.
package player;

import analytics.ActionScheduler;
import media.TrackFormat;
import media.VideoDimensions;

public class PlayerCore {
    public ActionScheduler analyticsCollector = new ActionScheduler();
    public final Listeners listeners = new Listeners();
    public Object videoOutput;
    public Object eventTarget;
    public VideoDimensions videoSize;
    public TrackFormat videoFormat;

    public static class Listeners {
        public void sendEvent(int eventFlag, Object event) {
        }
    }
}
