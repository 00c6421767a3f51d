// Stand-in for androidx.concurrent's CallbackToFutureAdapter.SafeFuture (renamed): q is the future it wraps.
package r;

import java.util.concurrent.CompletableFuture;

public class m_2<T> {
    public final CompletableFuture<T> q = new CompletableFuture<>();
}
