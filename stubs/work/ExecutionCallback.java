// Stand-in for androidx.work.impl.ExecutionListener (WorkManager, renamed).
package work;

public interface ExecutionCallback {
    void onExecuted(Object id, boolean needsReschedule);
}
