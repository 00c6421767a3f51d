// Stand-in for ML Kit's event log task (renamed): events are not sent anywhere here.
package W2;

public final class m7 implements Runnable {
    public m7(Y2.b4_2 logger, Object event, Y2.L2_2 eventType, String version, int kind) {
    }

    @Override
    public void run() {
    }
}
