/*
 * Singleton state that makes Pipeline.runStep process the same input again with dataDriven false.
 */
package pipeline;

public final class RetryState extends State {
    public static final RetryState RETRY;

    static {
        RETRY = new RetryState();
    }

    @Override
    public final String toString() {
        return "State.Retry";
    }
}
