// Stand-in for androidx.work.impl.constraints.ConstraintsState.ConstraintsNotMet (WorkManager, renamed).
package constraints;

public final class ConstraintUnsatisfied {
    public ConstraintUnsatisfied(int reason) {
    }
}
