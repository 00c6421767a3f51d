// Stand-in for Google's executor helpers (play-services, renamed).
package W2;

public final class r7 {
    private static final n7 DIRECT = new n7();

    /** directExecutor */
    public static n7 c() {
        return DIRECT;
    }
}
