// Stand-in for webview_flutter's pigeon reply callback (Flutter plugin, R8-merged, renamed): the Dart reply is dropped.
package webview;

public final class VoidResultCallback {
    public VoidResultCallback(int kind, Object callback) {
    }
}
