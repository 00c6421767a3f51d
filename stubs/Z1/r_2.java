// Stand-in for an R8-merged holder (renamed): ML Kit's translate event logger (kind 28) and identification options builder (kind 12); no events are sent.
package Z1;

public final class r_2 {
    public Object r_3;
    /** The logging options, for the event logger. */
    public Object s;

    public r_2(int kind) {
    }

    public r_2(Object transport, Object config, Object loggingOptions, int kind) {
        this.s = loggingOptions;
    }

    /** logEvent */
    public void Z(l.U0_2 event, Z2.F5_2 eventType) {
    }
}
