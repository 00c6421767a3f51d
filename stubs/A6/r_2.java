// Stand-in for flutter_webrtc's audio device change listener (renamed lambda): ignores changes.
package A6;

public final class r_2 {
    public r_2(int kind) {
    }
}
