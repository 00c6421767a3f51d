// Stand-in for ExoPlayer's (media3) AudioCapabilities reader (renamed): the state is the broadcast's extras.
package broadcasts;

import android.content.Context;
import android.content.Intent;

public final class StateReader {
    public static Object read(Context context, Intent intent, Object source, Object filter) {
        return intent != null ? intent.getExtras() : null;
    }
}
