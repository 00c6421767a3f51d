// Stand-in for ML Kit's close guard registration (ML Kit common, renamed): runs the cleanup action once, when closed.
package J6;

public final class l_2 {
    public final Object owner;
    public final Object queue;
    public final Object cleanup;
    public final Object executor;

    public l_2(Object owner, Object queue, Object cleanup, Object executor) {
        this.owner = owner;
        this.queue = queue;
        this.cleanup = cleanup;
        this.executor = executor;
    }
}
