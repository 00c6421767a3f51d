/*
 * Singleton state for which Pipeline.runStep returns null instead of a new state.
 */
package pipeline;

public final class WaitState extends State {
    public static final WaitState WAIT;

    static {
        WAIT = new WaitState();
    }

    @Override
    public final String toString() {
        return "State.Wait";
    }
}
