// Stand-in for WorkManager's NetworkStateTracker (androidx.work.impl.constraints.trackers, renamed): the current network state.
package tracking;

import android.net.ConnectivityManager;

public class NetworkTracker {
    public ConnectivityManager connectivityManager;

    public void setState(constraints.NetworkSnapshot state) {
    }
}
