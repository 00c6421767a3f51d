// Stand-in for flutter_webrtc's audio device change listener (renamed lambda): ignores changes.
package A6;

public final class r_2 {
    public final int kind;

    public r_2(int kind) {
        this.kind = kind;
    }
}
