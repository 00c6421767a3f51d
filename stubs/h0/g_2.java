// Stand-in for a media3 helper (androidx.media3.exoplayer.analytics, renamed): whether a log session id is unset.
package h0;

import android.media.metrics.LogSessionId;

public final class g_2 {
    public static boolean y(LogSessionId id) {
        return LogSessionId.LOG_SESSION_ID_NONE.equals(id);
    }
}
