// Stand-in for webview_flutter's pigeon reply callback (Flutter plugin, R8-merged, renamed): the Dart reply is dropped.
package webview;

public final class ReplyAdapter {
    public ReplyAdapter(int kind, Object callback) {
    }
}
