// Stand-in for webview_flutter's pigeon reply callback (Flutter plugin, R8-merged, renamed): the Dart reply is dropped.
package webview;

public final class ReplyHandler {
    public final int kind;
    public final Object callback;

    public ReplyHandler(int kind, Object callback) {
        this.kind = kind;
        this.callback = callback;
    }
}
