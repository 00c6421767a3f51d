// Stand-in for ML Kit's log event wrapper (ML Kit common, renamed): holds the event builder and its kind.
package F6;

public final class y {
    public y(Object builder, int kind) {
    }
}
