// Stand-in for ML Kit's GmsLogger (renamed): logs warnings through android.util.Log.
package shared;

import android.util.Log;

public final class ListenerHolder {
    public void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
