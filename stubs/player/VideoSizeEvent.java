// Stand-in for ExoPlayer's video size listener event (media3, renamed lambda): the new size.
package player;

import media.VideoDimensions;

public final class VideoSizeEvent {
    public VideoSizeEvent(VideoDimensions size) {
    }
}
