// Stand-in for flutter_webrtc's audio focus listener (Flutter plugin, renamed): ignores focus changes.
package a6;

public final class h {
    public h(int kind) {
    }
}
