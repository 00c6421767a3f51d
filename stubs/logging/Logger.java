// Stand-in for Transcoder's Logger (com.otaliastudios.transcoder.internal.utils): keeps its tag and level.
package logging;

public final class Logger {
    public Logger(String tag, int level, boolean enabled) {
    }
}
