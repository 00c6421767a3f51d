// Stand-in for ExoPlayer's VideoSize (media3, renamed).
package media;

public class VideoDimensions {
}
