// Stand-in for Flutter's MethodChannel (io.flutter.plugin.common, renamed): a named channel on the messenger.
package K5;

public class r_2 {
    public final f_2 messenger;
    public final String name;

    public r_2(f_2 messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** setMethodCallHandler. */
    public void b(p_2 handler) {
        this.messenger.handlers.put(this.name, handler);
    }

    /** invokeMethod: the call goes to the Dart side, which records it; it sends no answer. */
    public void a(String method, Object arguments, q_2 result) {
        this.messenger.events.add(new o(method, arguments));
    }
}
