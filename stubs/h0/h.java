// Stand-in for media3's MediaMetricsListener (androidx.media3.exoplayer.analytics, renamed): holds its playback session.
package h0;

import android.content.Context;
import android.media.metrics.PlaybackSession;

public class h {
    public final PlaybackSession d;

    public h(Context context, PlaybackSession session) {
        this.d = session;
    }
}
