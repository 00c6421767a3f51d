// Stand-in for flutter_webrtc's audio device change listener (Flutter plugin, renamed): a type only.
package a6;

public final class i_2 {
}
