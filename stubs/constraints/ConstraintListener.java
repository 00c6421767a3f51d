// Stand-in for androidx.work.impl.constraints.ConstraintListener (WorkManager, renamed).
package constraints;

public interface ConstraintListener {
    void onConstraintChanged(Object state);
}
