// Stand-in for androidx.work.impl.ExecutionListener (WorkManager, renamed).
package R1;

public interface b_2 {
    void a(Object id, boolean needsReschedule);
}
