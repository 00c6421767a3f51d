// Stand-in for Flutter's MethodChannel (io.flutter.plugin.common, renamed): a named channel on the messenger.
package channels;

public class MethodChannelHandler extends K5.r_2 {
    public MethodChannelHandler(K5.f_2 messenger, String name) {
        super(messenger, name);
    }

    public void setCallHandler(K5.p_2 handler) {
        b(handler);
    }
}
