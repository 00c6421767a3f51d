// Stand-in for flutter_webrtc's posted success reply (renamed lambda): nothing to deliver here.
package delivery;

import io.flutter.plugin.common.MethodChannel;

public final class DeliveryTask implements Runnable {
    public DeliveryTask(MethodChannel.Result result, int kind) {
    }

    @Override
    public void run() {
    }
}
