// Stand-in for androidx.work.impl.constraints.trackers.StorageNotLowTrackerKt (WorkManager): StorageNotLowTracker's log tag.
package androidx.work.impl.constraints.trackers;

public final class StorageNotLowTrackerKt {
    public static final String TAG = "WM-StorageNotLowTracker";
}
