// Stand-in for media3's MediaPeriodQueueTracker (androidx.media3.exoplayer.analytics, renamed): the period queue.
package h0;

public class b_2 {
    public Object q;
    public Object r_3;
    public Object t;
    public Object u;
    public Object v;

    /** Updates the tracked periods for a new timeline. */
    public void z(Object timeline) {
    }
}
