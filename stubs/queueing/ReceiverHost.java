// Stand-in for ExoPlayer's (media3) receiver owner (renamed): the executor its broadcasts are handled on.
package queueing;

import java.util.concurrent.Executor;

public class ReceiverHost {
    public Executor executor;
}
