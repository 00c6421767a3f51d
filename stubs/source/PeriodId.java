// Stand-in for ExoPlayer's MediaSource.MediaPeriodId (media3, renamed).
package source;

public class PeriodId {
}
