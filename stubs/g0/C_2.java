// Stand-in for media3's ExoPlayerImpl component listener (androidx.media3.exoplayer, renamed): holds its player.
package g0;

public class C_2 {
    public H_2 p;
}
