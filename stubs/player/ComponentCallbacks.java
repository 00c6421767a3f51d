// Stand-in for ExoPlayer's ExoPlayerImpl.ComponentListener (media3, renamed): the player it serves.
package player;

public class ComponentCallbacks {
    public PlayerCore player;
}
