// Stand-in for ExoPlayer's DefaultAudioSink (media3, renamed): its shared release executor, lock and pending count.
package i0;

import java.util.concurrent.ExecutorService;

public class v {
    public static final Object r = new Object();
    public static ExecutorService s;
    public static int t;
}
