// Stand-in for webview_flutter's pigeon API registrar (Flutter plugin, renamed): messenger, instance manager, codec.
package F6;

import io.flutter.plugin.common.MessageCodec;

public class w_2 {
    public Object q;
    public Object r_3;

    public MessageCodec<Object> i() {
        return null;
    }

    /** Reports an error of a pigeon call: rethrows it unchecked. */
    public static void r(Throwable error) {
        throw error instanceof RuntimeException ? (RuntimeException) error : new RuntimeException(error);
    }
}
