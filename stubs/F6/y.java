// Stand-in for ML Kit's log event wrapper (ML Kit common, renamed): holds the event builder and its kind.
package F6;

public final class y {
    public final Object builder;
    public final int kind;

    public y(Object builder, int kind) {
        this.builder = builder;
        this.kind = kind;
    }
}
