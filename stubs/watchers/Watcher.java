// Stand-in for ExoPlayer's (media3) NetworkTypeObserver (renamed): target of a posted update.
package watchers;

public class Watcher {
}
