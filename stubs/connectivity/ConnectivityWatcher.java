// Stand-in for connectivity_plus's ConnectivityBroadcastReceiver (Flutter plugin, renamed): its checker and handler.
package connectivity;

import android.os.Handler;
import android.os.Looper;

public class ConnectivityWatcher {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Checker checker;

    // Stand-in for connectivity_plus's Connectivity: holds the ConnectivityManager.
    public static class Checker {
        public Object q;
    }
}
