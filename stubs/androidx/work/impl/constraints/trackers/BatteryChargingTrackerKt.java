// Stand-in for androidx.work.impl.constraints.trackers.BatteryChargingTrackerKt (WorkManager): BatteryChargingTracker's log tag.
package androidx.work.impl.constraints.trackers;

public final class BatteryChargingTrackerKt {
    public static final String TAG = "WM-BatteryChrgTracker";
}
