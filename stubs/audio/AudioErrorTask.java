// Stand-in for flutter_webrtc's posted error reply (renamed lambda): reports the throwable to the result.
package audio;

import methodcall.MethodResultCallback;

public final class AudioErrorTask implements Runnable {
    public final MethodResultCallback result;
    public final Throwable error;

    public AudioErrorTask(MethodResultCallback result, Throwable error, int kind) {
        this.result = result;
        this.error = error;
    }

    @Override
    public void run() {
        result.error("AudioError", error.getMessage(), null);
    }
}
