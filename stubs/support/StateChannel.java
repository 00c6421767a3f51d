// Stand-in for firebase_messaging's background executor (Flutter plugin, R8-merged with its Dart callback, renamed): no Dart runs here.
package support;

import android.content.Intent;
import android.content.res.AssetManager;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.FlutterCallbackInformation;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class StateChannel implements MethodChannel.MethodCallHandler {
    public Object ready = new AtomicBoolean();
    public Object engine;
    public Object channel;

    public StateChannel(AssetManager assets, String bundlePath, FlutterCallbackInformation callback, int kind) {
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    }

    /** Hands a message to the Dart background isolate; with none here, it only releases the waiter. */
    public void l(Intent intent, CountDownLatch latch) {
        if (latch != null) {
            latch.countDown();
        }
    }
}
