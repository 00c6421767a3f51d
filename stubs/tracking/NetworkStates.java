// Stand-in for WorkManager's NetworkStateTracker helpers (androidx.work.impl.constraints.trackers, renamed).
package tracking;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Reads connected and not-roaming from network capabilities, where WorkManager uses
 * getActiveNetworkInfo.
 */
public final class NetworkStates {
    public static final String TAG = "WM-NetworkStateTracker";

    /** The active network's state, read from the ConnectivityManager. */
    public static constraints.NetworkSnapshot activeNetworkState(ConnectivityManager manager) {
        Network network = manager.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : manager.getNetworkCapabilities(network);
        boolean connected = caps != null && caps.hasCapability(12);
        boolean validated = caps != null && caps.hasCapability(16);
        return new constraints.NetworkSnapshot(connected, validated, manager.isActiveNetworkMetered(), caps != null && caps.hasCapability(18));
    }
}
