// Stand-in for ExoPlayer's DecoderReuseEvaluation (media3, renamed).
package player;

public class ReuseInfo {
}
