// Stand-in for an R8-merged runnable of connectivity_plus (Flutter plugin, renamed): kind 5 re-reads the network after a loss.
package runners;

public final class RunnableTask implements Runnable {
    public RunnableTask(int kind, Object target) {
    }

    @Override
    public void run() {
    }
}
