// Stand-in for flutter_webrtc's posted error reply (renamed lambda): reports the throwable to the result.
package audio;

import io.flutter.plugin.common.MethodChannel;

public final class AudioErrorTask implements Runnable {
    public final MethodChannel.Result result;
    public final Throwable error;

    public AudioErrorTask(MethodChannel.Result result, Throwable error, int kind) {
        this.result = result;
        this.error = error;
    }

    @Override
    public void run() {
        result.error("AudioError", error.getMessage(), null);
    }
}
