// Stand-in for io.flutter.plugin.common.BinaryMessenger (an interface in Flutter): joins the channels to a Dart-side driver, no encoding.
package io.flutter.plugin.common;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class BinaryMessenger {
    /** Channel name to the Android handler set on it. */
    public final Map<String, MethodChannel.MethodCallHandler> handlers = new ConcurrentHashMap<>();
    /** Calls the Android side invokes on the Dart side, in order. */
    public final BlockingQueue<MethodCall> events = new LinkedBlockingQueue<>();

    /** Dart side: sends a call to the channel's handler; the returned recorder fills in when answered. */
    public ResultRecorder send(String channel, String method, Object arguments) {
        ResultRecorder reply = new ResultRecorder();
        MethodChannel.MethodCallHandler handler = this.handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        }
        return reply;
    }

    /** Where a channel's handler runs. */
    public interface TaskQueue {
    }
}
