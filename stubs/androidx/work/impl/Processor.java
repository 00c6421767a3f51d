// Stand-in for androidx.work.impl.Processor (WorkManager): its running work by id, lock and execution listeners.
package androidx.work.impl;

import androidx.work.WorkerParameters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Processor {
    public static final String TAG = "WM-Processor";
    // mLock and mOuterListeners in WorkManager.
    public final Object lock = new Object();
    public final List<ExecutionListener> listeners = new ArrayList<>();
    private final Map<String, WorkerWrapper> running = new HashMap<>();

    public WorkerWrapper getWorkerWrapperUnsafe(String workSpecId) {
        return running.get(workSpecId);
    }

    public WorkerWrapper cleanUpWorkerUnsafe(String workSpecId) {
        return running.remove(workSpecId);
    }

    // The stand-in WorkManager runs work itself, so nothing starts here.
    public boolean startWork(StartStopToken startStopToken, WorkerParameters.RuntimeExtras runtimeExtras) {
        return false;
    }
}
