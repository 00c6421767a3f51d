// Stand-in for ExoPlayer's MediaSource.MediaPeriodId (media3, renamed).
package w0;

public class H_2 {
}
