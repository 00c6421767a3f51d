// Stand-in for ExoPlayer's (media3) posted NetworkTypeObserver update (renamed lambda): a no-op here.
package watchers;

public final class WatcherTask implements Runnable {
    public WatcherTask(Watcher watcher, int kind) {
    }

    @Override
    public void run() {
    }
}
