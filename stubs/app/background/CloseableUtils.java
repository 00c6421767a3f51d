// Stand-in for kotlin.io.CloseableKt (Kotlin stdlib, renamed): hands on to kotlin-stdlib.
package app.background;

import java.io.Closeable;

public final class CloseableUtils {
    public static void closeFinally(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
