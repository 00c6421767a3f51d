// Stand-in for androidx.work.impl.constraints.trackers.BatteryNotLowTrackerKt (WorkManager): BatteryNotLowTracker's log tag.
package androidx.work.impl.constraints.trackers;

public final class BatteryNotLowTrackerKt {
    public static final String TAG = "WM-BatteryNotLowTracker";
}
