// Stand-in for Transcoder's Logger (com.otaliastudios.transcoder.internal.utils): keeps its tag and level.
package logging;

public final class Logger {
    public final String tag;
    public final int level;
    public final boolean enabled;

    public Logger(String tag, int level, boolean enabled) {
        this.tag = tag;
        this.level = level;
        this.enabled = enabled;
    }
}
