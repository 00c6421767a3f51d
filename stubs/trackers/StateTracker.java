// Stand-in for androidx.work.impl.constraints.trackers.ConstraintTracker (WorkManager, renamed): holds the tracked state.
package trackers;

public class StateTracker {
    public Object currentState;

    public void setState(Object state) {
        this.currentState = state;
    }
}
