// Stand-in for ExoPlayer's ConditionVariable (media3, renamed): open() wakes waiters.
package playback;

public class Condition {
    private boolean isOpen;

    public synchronized void open() {
        isOpen = true;
        notifyAll();
    }
}
