// Stand-in for ML Kit's close guard registration (ML Kit common, renamed): runs the cleanup action once, when closed.
package J6;

public final class l_2 {
    public l_2(Object owner, Object queue, Object cleanup, Object executor) {
    }
}
