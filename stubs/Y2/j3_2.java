// Stand-in for ML Kit's language identification options event (logging proto, renamed).
package Y2;

public final class j3_2 {
    public j3_2(Z1.r_2 options) {
    }
}
