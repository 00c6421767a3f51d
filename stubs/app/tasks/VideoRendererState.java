// Stand-in for ExoPlayer's video renderer state (media3, renamed): the listener told of size changes.
package app.tasks;

import media.VideoDimensions;

public class VideoRendererState {
    public SizeListener sizeListener;

    public interface SizeListener {
        void onVideoSizeChanged(VideoDimensions size);
    }
}
