// Stand-in for a webview_flutter pigeon reply lambda (Flutter plugin, R8-merged, renamed): does nothing.
package callbacks;

public final class NoOpCallback {
    public NoOpCallback(int kind) {
    }
}
