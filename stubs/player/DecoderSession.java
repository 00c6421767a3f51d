// Stand-in for ExoPlayer's DecoderCounters as handed to onVideoEnabled (media3, renamed).
package player;

public class DecoderSession {
}
