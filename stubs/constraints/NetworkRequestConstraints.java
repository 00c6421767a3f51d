// Stand-in for androidx.work's NetworkRequestConstraintController (WorkManager, renamed): its log tag.
package constraints;

public final class NetworkRequestConstraints {
    public static final String TAG = "WM-NetworkRequestConstraintController";
}
