// Stand-in for androidx.work's StorageNotLowTracker (WorkManager, renamed): its log tag.
package constraints;

public final class StorageTracker {
    public static final String TAG = "WM-StorageNotLowTracker";
}
