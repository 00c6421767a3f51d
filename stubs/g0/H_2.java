// Stand-in for media3's ExoPlayerImpl (androidx.media3.exoplayer, renamed): the fields and calls the code touches.
package g0;

public class H_2 {
    public boolean b0_3;
    public final c0.q_2 o = new c0.q_2();
    public h0.c_2 u;

    /** The player's current timeline. */
    public Object C() {
        return null;
    }
}
