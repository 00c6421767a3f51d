// Stand-in for ExoPlayer's Assertions (renamed).
package W2;

public final class G6_2 {
    /** checkState */
    public static void p(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
