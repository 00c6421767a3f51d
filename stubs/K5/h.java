// Stand-in for Flutter's MethodChannel.Result as held by a plugin (io.flutter.plugin.common, renamed).
package K5;

public interface h {
    void success(Object result);
}
