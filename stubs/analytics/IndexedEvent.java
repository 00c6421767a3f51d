// Stand-in for ExoPlayer's analytics listener event (media3, renamed lambda): which event it is.
package analytics;

public final class IndexedEvent {
    public IndexedEvent(int kind) {
    }
}
