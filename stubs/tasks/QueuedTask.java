// Stand-in for connectivity_plus's posted update (R8-merged, kind 28): nothing in this app listens for it, so it does nothing.
package tasks;

public final class QueuedTask implements Runnable {
    public QueuedTask(int kind, Object target, Object argument) {
    }

    @Override
    public void run() {
    }
}
