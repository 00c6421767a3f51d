// Stand-in for WorkManager's WorkConstraintsTracker stop path (renamed): stops work through its launcher.
package scheduling;

import work.WorkToken;

public final class WorkStopper {
    // androidx.work.impl.WorkLauncher.
    public interface Launcher {
        void stopWork(WorkToken token, int reason);
    }

    public Launcher launcher;
}
