// Stand-in for media3's player source list holder (androidx.media3.exoplayer, renamed): holds the analytics collector.
package g0;

public class Y_2 {
    public h0.c_2 c;
}
