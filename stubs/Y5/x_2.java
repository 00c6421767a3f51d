// Stand-in for webview_flutter's pigeon reply callback (Flutter plugin, renamed): keeps the reply's receiver.
package Y5;

public final class x_2 {
    public x_2(int kind, Object callback) {
    }
}
