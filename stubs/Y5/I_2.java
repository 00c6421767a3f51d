// Stand-in for webview_flutter's pigeon reply callback (Flutter plugin, renamed): hands the reply to a function.
package Y5;

public final class I_2 {
    public I_2(int kind, o6.l_2 callback) {
    }
}
