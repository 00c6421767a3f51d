// Stand-in for a media3 player event lambda (androidx.media3.exoplayer, renamed): kind and flag.
package g0;

public final class t_2 {
    public t_2(int kind, boolean value) {
    }
}
