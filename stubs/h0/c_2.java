// Stand-in for media3's DefaultAnalyticsCollector (androidx.media3.exoplayer.analytics, renamed).
package h0;

public class c_2 {
    public final c0.q_2 u = new c0.q_2();
    public final b_2 s = new b_2();
    public Object v;
}
