// Stand-in for androidx.work.impl.constraints.ConstraintsState.ConstraintsMet (WorkManager, renamed).
package constraints;

public final class ConstraintSatisfied {
    public static final ConstraintSatisfied INSTANCE = new ConstraintSatisfied();
}
