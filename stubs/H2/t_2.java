// Stand-in for Google's Preconditions (play-services-basement, renamed).
package H2;

public final class t_2 {
    /** checkNotNull */
    public static void f(Object reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
    }

    /** checkState with a message */
    public static void h(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
