// Stand-in for ExoPlayer's listener event (media3, renamed lambda): which event it is.
package player;

public final class PlayerEvent {
    public PlayerEvent(int kind) {
    }
}
