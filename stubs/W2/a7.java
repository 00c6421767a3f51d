// Stand-in for kotlin.io.CloseableKt (Kotlin stdlib, renamed): closeFinally.
package W2;

import java.io.Closeable;

public final class a7 {
    /** closeFinally: closes, keeping the first failure */
    public static void a(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
