// Stand-in for flutter_webrtc's posted success reply (renamed lambda): nothing to deliver here.
package delivery;

import methodcall.MethodResultCallback;

public final class DeliveryTask implements Runnable {
    public DeliveryTask(MethodResultCallback result, int kind) {
    }

    @Override
    public void run() {
    }
}
