// Stand-in for a flutter_webrtc reply task (Flutter plugin, renamed): answers a method call with the error.
package a6;

public final class m_2 implements Runnable {
    public final J5.j_2 result;
    public final Throwable error;

    public m_2(J5.j_2 result, Throwable error, int kind) {
        this.result = result;
        this.error = error;
    }

    @Override
    public void run() {
        this.result.error("Error", this.error.getMessage(), null);
    }
}
