// Stand-in for ExoPlayer's Timeline.Period (media3, renamed).
package Z;

public class P_2 {
}
