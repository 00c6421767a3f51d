// Stand-in for firebase_messaging's FlutterFirebaseMessagingBackgroundExecutor (io.flutter.plugins.firebase.messaging): no Dart runs here.
package io.flutter.plugins.firebase.messaging;

import android.content.Intent;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class FlutterFirebaseMessagingBackgroundExecutor implements MethodChannel.MethodCallHandler {
    public Object ready = new AtomicBoolean();
    public Object engine;
    public Object channel;

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    }

    /** Hands a message to the Dart background isolate; with none here, it only releases the waiter. */
    public void executeDartCallbackInBackgroundIsolate(Intent intent, CountDownLatch latch) {
        if (latch != null) {
            latch.countDown();
        }
    }
}
