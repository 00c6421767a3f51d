// Stand-in for ExoPlayer's listener event (media3, renamed lambda): which event it is.
package player;

public final class PlayerEvent {
    public final int kind;

    public PlayerEvent(int kind) {
        this.kind = kind;
    }
}
