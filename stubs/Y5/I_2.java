// Stand-in for webview_flutter's pigeon reply callback (Flutter plugin, renamed): hands the reply to a function.
package Y5;

import kotlin.jvm.functions.Function1;

public final class I_2 {
    public I_2(int kind, Function1 callback) {
    }
}
