// Stand-in for Flutter's MethodCall (io.flutter.plugin.common, renamed): a method name and its arguments.
package K5;

import java.util.Map;

public final class o {
    public final String a;
    public final Object b;

    public o(String method, Object arguments) {
        this.a = method;
        this.b = arguments;
    }

    public final Object a(String key) {
        if (this.b == null) {
            return null;
        }
        return ((Map<?, ?>) this.b).get(key);
    }
}
