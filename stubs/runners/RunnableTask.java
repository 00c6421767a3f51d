// Stand-in for an R8-merged runnable of connectivity_plus (Flutter plugin, renamed): kind 5 re-reads the network after a loss.
package runners;

public final class RunnableTask implements Runnable {
    public final int kind;
    public final Object target;

    public RunnableTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
    }
}
