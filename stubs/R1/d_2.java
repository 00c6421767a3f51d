// Stand-in for androidx.work.impl.Processor (WorkManager, renamed): its running work by id, lock and listeners.
package R1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class d_2 {
    public static final String l = "WM-Processor";
    public final Object k = new Object();
    public final List<b_2> j = new ArrayList<>();
    private final Map<Object, F_2> running = new HashMap<>();

    /** getWorkerWrapper */
    public F_2 c(Object workSpecId) {
        return running.get(workSpecId);
    }

    /** removeWorkerWrapper */
    public F_2 b(Object workSpecId) {
        return running.remove(workSpecId);
    }

    /** startWork: the stand-in WorkManager runs work itself, so nothing starts here. */
    public boolean g(i_2 token, Object runtimeExtras) {
        return false;
    }
}
