// Stand-in for media3's VideoRendererEventListener.EventDispatcher (androidx.media3.exoplayer.video, renamed).
package support;

public class VideoEventDispatcher {
    public Object listener;

    /** Tells the player's event target that video was enabled; nothing listens here. */
    public static void notifyEnabled(Object eventTarget, Object session) {
    }
}
