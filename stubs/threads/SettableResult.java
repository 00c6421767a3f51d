// Stand-in for a settable future (Guava SettableFuture-like, renamed): hands on to CompletableFuture.
package threads;

import java.util.concurrent.CompletableFuture;

public class SettableResult extends CompletableFuture<Object> {
    public boolean set(Object value) {
        return complete(value);
    }

    public boolean setException(Throwable error) {
        return completeExceptionally(error);
    }
}
