// Stand-in for ExoPlayer's DecoderCounters (media3, renamed).
package player;

public class DecoderCounts {
}
