// Stand-in for Flutter's MethodChannel.MethodCallHandler (io.flutter.plugin.common, renamed).
package K5;

public interface p_2 {
    void onMethodCall(o call, q_2 result);
}
