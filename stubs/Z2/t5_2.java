// Stand-in for ML Kit's translator-create event wrapper (logging proto, renamed).
package Z2;

public final class t5_2 {
    public t5_2(D_2 event) {
    }
}
