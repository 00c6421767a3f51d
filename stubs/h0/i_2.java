// Stand-in for media3's PlayerId (androidx.media3.exoplayer.analytics, renamed): holds the log session id.
package h0;

public final class i_2 {
    public final P.a_2 b = new P.a_2();
}
