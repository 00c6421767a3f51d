// Stand-in for androidx.work's BatteryChargingTracker (WorkManager, renamed): its log tag.
package constraints;

public final class ChargingTracker {
    public static final String TAG = "WM-BatteryChrgTracker";
}
