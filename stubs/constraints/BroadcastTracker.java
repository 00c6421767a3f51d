// Stand-in for androidx.work's BroadcastReceiverConstraintTracker (WorkManager, renamed): kind 0 charging, 1 battery, other storage.
package constraints;

import trackers.StateTracker;

public final class BroadcastTracker extends StateTracker {
    public int kind;
}
