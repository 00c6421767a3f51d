// Stand-in for androidx.work.impl.constraints.NetworkState (WorkManager, renamed).
package constraints;

public final class NetworkSnapshot {
    public NetworkSnapshot(boolean connected, boolean validated, boolean metered, boolean notRoaming) {
    }
}
