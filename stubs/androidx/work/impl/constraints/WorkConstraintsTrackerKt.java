// Stand-in for androidx.work.impl.constraints.WorkConstraintsTrackerKt (WorkManager): the log tag NetworkRequestConstraintController uses.
package androidx.work.impl.constraints;

public final class WorkConstraintsTrackerKt {
    public static final String TAG = "WM-WorkConstraintsTracker";
}
