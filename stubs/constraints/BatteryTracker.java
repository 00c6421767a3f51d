// Stand-in for androidx.work's BatteryNotLowTracker (WorkManager, renamed): its log tag.
package constraints;

public final class BatteryTracker {
    public static final String TAG = "WM-BatteryNotLowTracker";
}
