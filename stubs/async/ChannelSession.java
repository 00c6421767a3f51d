// Stand-in for Transcoder's codec session (com.otaliastudios, renamed): only passed along to the encoder step.
package async;

public final class ChannelSession {
}
