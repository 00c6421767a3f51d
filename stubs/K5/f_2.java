// Stand-in for Flutter's BinaryMessenger (io.flutter.plugin.common, renamed): joins the channels to a Dart-side driver, no encoding.
package K5;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class f_2 {
    /** Channel name to the Android handler set on it. */
    public final Map<String, p_2> handlers = new ConcurrentHashMap<>();
    /** Calls the Android side invokes on the Dart side, in order. */
    public final BlockingQueue<o> events = new LinkedBlockingQueue<>();

    /** Dart side: sends a call to the channel's handler; the returned reply fills in when answered. */
    public J5.j_2 send(String channel, String method, Object arguments) {
        J5.j_2 reply = new J5.j_2();
        p_2 handler = this.handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            handler.onMethodCall(new o(method, arguments), reply);
        }
        return reply;
    }
}
