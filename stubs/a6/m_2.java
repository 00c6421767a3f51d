// Stand-in for a flutter_webrtc reply task (Flutter plugin, renamed): answers a method call with the error.
package a6;

import io.flutter.plugin.common.MethodChannel;

public final class m_2 implements Runnable {
    public final MethodChannel.Result result;
    public final Throwable error;

    public m_2(MethodChannel.Result result, Throwable error, int kind) {
        this.result = result;
        this.error = error;
    }

    @Override
    public void run() {
        this.result.error("Error", this.error.getMessage(), null);
    }
}
