// Stand-in for ExoPlayer's MediaSource.MediaPeriodId (media3, renamed): the same stand-in as source.PeriodId.
package w0;

public class H_2 extends source.PeriodId {
}
