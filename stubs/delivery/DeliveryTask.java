// Stand-in for flutter_webrtc's posted success reply (renamed lambda): nothing to deliver here.
package delivery;

import methodcall.MethodResultCallback;

public final class DeliveryTask implements Runnable {
    public final MethodResultCallback result;
    public final int kind;

    public DeliveryTask(MethodResultCallback result, int kind) {
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
