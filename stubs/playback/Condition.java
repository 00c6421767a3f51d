// Stand-in for ExoPlayer's ConditionVariable (media3, renamed): open() wakes waiters.
package playback;

public class Condition {
    public synchronized void open() {
        notifyAll();
    }
}
