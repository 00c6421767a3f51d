// Stand-in for ExoPlayer's (media3) posted NetworkTypeObserver update (renamed lambda): a no-op here.
package watchers;

public final class WatcherTask implements Runnable {
    public final Watcher watcher;
    public final int kind;

    public WatcherTask(Watcher watcher, int kind) {
        this.watcher = watcher;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
