// Stand-in for ExoPlayer's Format (media3, renamed).
package media;

public class TrackFormat {
}
