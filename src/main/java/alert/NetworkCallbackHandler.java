/*
 * ConnectivityManager callback that serves four consumers, chosen by kind and matched by the type
 * of target. Kind 0 forwards availability and loss to the realtime service by posting a
 * NetworkChangeTask on its main handler. Kind 1 feeds constraint results into a StateSink, kind 2
 * recomputes a NetworkTracker's state, and kind 3 reports network types to a ConnectivityWatcher.
 * Events a kind does not handle go to the base NetworkCallback, except in onLost, whose default
 * branch treats the target as a ConnectivityWatcher. Kind-0 work runs through the service's
 * handler, so the service's fields are changed on that handler's thread, not on the callback's
 * thread.
 */
package alert;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import androidx.work.Logger;
import androidx.work.impl.constraints.WorkConstraintsTrackerKt;

import com.obrilin.app.BackgroundRealtimeService;

import java.util.ArrayList;

public final class NetworkCallbackHandler extends ConnectivityManager.NetworkCallback {
    public static final int DEFAULT_KIND = 0;
    public final Object target;
    public final int kind;

    /**
     * Always builds kind 1, the StateSink consumer.
     */
    public NetworkCallbackHandler(flows.StateSink target) {
        super();
        this.kind = 1;
        this.target = target;
    }

    public NetworkCallbackHandler(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAvailable(Network network) {
        switch (this.kind) {
            case DEFAULT_KIND:
                BackgroundRealtimeService backgroundRealtimeService = (BackgroundRealtimeService) this.target;
                // NetworkChangeTask mode 0 handles a newly available network.
                backgroundRealtimeService.mainHandler.post(new NetworkChangeTask(backgroundRealtimeService, network, 0));
                return;
            case 3:
                connectivity.ConnectivityWatcher watcher = (connectivity.ConnectivityWatcher) this.target;
                // Reads the capabilities of the network just reported and posts the derived list
                // to the watcher's handler.
                ArrayList types = io.flutter.plugin.editing.a_2.x(((ConnectivityManager) watcher.checker.q)
                        .getNetworkCapabilities(network));
                watcher.mainHandler.post(new tasks.QueuedTask(28, watcher, types));
                return;
            default:
                super.onAvailable(network);
                return;
        }
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        switch (kind) {
            case 1:
                Logger.get().debug(WorkConstraintsTrackerKt.TAG, "NetworkRequestConstraintController onCapabilitiesChanged callback");
                ((flows.StateSink) target).offer(constraints.ConstraintSatisfied.INSTANCE);
                return;
            case 2:
                Logger.get().debug(tracking.NetworkStates.TAG, "Network capabilities changed: " + networkCapabilities);
                tracking.NetworkTracker tracker = (tracking.NetworkTracker) target;
                // On API 28 and above the snapshot is built straight from the callback's
                // capabilities, from three capability checks and one negated check. Older versions
                // query the active network through the tracker's ConnectivityManager instead.
                tracker.setState(Build.VERSION.SDK_INT >= 28 ? new constraints.NetworkSnapshot(networkCapabilities.hasCapability(12), networkCapabilities.hasCapability(16), !networkCapabilities.hasCapability(11), networkCapabilities.hasCapability(18)) : tracking.NetworkStates.activeNetworkState(tracker.connectivityManager));
                return;
            case 3:
                connectivity.ConnectivityWatcher watcher = (connectivity.ConnectivityWatcher) target;
                watcher.checker.getClass();
                ArrayList types = io.flutter.plugin.editing.a_2.x(networkCapabilities);
                watcher.mainHandler.post(new tasks.QueuedTask(28, watcher, types));
                return;
            default:
                super.onCapabilitiesChanged(network, networkCapabilities);
                return;
        }
    }

    @Override
    public final void onLost(Network network) {
        switch (this.kind) {
            case DEFAULT_KIND:
                BackgroundRealtimeService backgroundRealtimeService = (BackgroundRealtimeService) this.target;
                // NetworkChangeTask mode 1 handles a lost network.
                backgroundRealtimeService.mainHandler.post(new NetworkChangeTask(backgroundRealtimeService, network, 1));
                return;
            case 1:
                Logger.get().debug(WorkConstraintsTrackerKt.TAG, "NetworkRequestConstraintController onLost callback");
                ((flows.StateSink) target).offer(new constraints.ConstraintUnsatisfied(7));
                return;
            case 2:
                Logger.get().debug(tracking.NetworkStates.TAG, "Network connection lost");
                tracking.NetworkTracker tracker = (tracking.NetworkTracker) target;
                // The lost network itself is not inspected; the state is recomputed from whatever
                // network is now active.
                tracker.setState(tracking.NetworkStates.activeNetworkState(tracker.connectivityManager));
                return;
            default:
                // Any kind other than 0, 1 or 2 reaches here and is cast to ConnectivityWatcher.
                connectivity.ConnectivityWatcher watcher = (connectivity.ConnectivityWatcher) target;
                // Watcher loss is handled after a 500 ms delay rather than at once.
                watcher.mainHandler.postDelayed(new runners.RunnableTask(5, watcher), 500L);
                return;
        }
    }
}
