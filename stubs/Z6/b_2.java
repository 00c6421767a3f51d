// Stand-in for flutter_webrtc's posted success reply (renamed lambda): answers the call with null.
package Z6;

import io.flutter.plugin.common.MethodChannel;

public final class b_2 implements Runnable {
    public final MethodChannel.Result result;

    public b_2(MethodChannel.Result result, int kind) {
        this.result = result;
    }

    @Override
    public void run() {
        result.success(null);
    }
}
