// Stand-in for androidx.work.impl.Processor (WorkManager, renamed): its lock and execution listeners.
package work;

import java.util.ArrayList;
import java.util.List;

public final class WorkProcessor {
    public final Object lock = new Object();
    public final List<ExecutionCallback> listeners = new ArrayList<>();
}
