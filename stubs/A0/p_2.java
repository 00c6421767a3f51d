// Stand-in for an R8-merged runnable (renamed), kind 23: the cleanup of a translator that was never closed.
package A0;

public final class p_2 implements Runnable {
    public final Object target;

    public p_2(int kind, Object target) {
        this.target = target;
    }

    @Override
    public void run() {
        ((w4.b_2) this.target).close();
    }
}
