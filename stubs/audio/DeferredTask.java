// Stand-in for ExoPlayer's (media3) posted receiver step (renamed lambda): a no-op here.
package audio;

public final class DeferredTask implements Runnable {
    public DeferredTask(int kind, Object target, Object argument) {
    }

    @Override
    public void run() {
    }
}
