// Stand-in for androidx.concurrent's CallbackToFutureAdapter.Completer (renamed): a sets the value, b the failure.
package r;

import java.util.concurrent.CompletableFuture;

public class j_2<T> {
    public final CompletableFuture<T> future = new CompletableFuture<>();

    public boolean a(T value) {
        return future.complete(value);
    }

    public boolean b(Throwable error) {
        return future.completeExceptionally(error);
    }
}
