// Stand-in for WorkManager's WorkConstraintsTracker stop path (renamed): stops work through its launcher.
package scheduling;

import androidx.work.impl.StartStopToken;

public final class WorkStopper {
    // androidx.work.impl.WorkLauncher.
    public interface Launcher {
        void stopWork(StartStopToken token, int reason);
    }

    public Launcher launcher;
}
