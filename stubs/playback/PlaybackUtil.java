// Stand-in for ExoPlayer's Util (media3, renamed): the static field a merged lambda reads.
package playback;

public final class PlaybackUtil {
    public static final String tag = "ExoPlayer";
}
