// Stand-in for Firebase components' OptionalProvider (renamed): a provider set once later.
package components;

import inject.ValueProvider;
import java.util.function.Consumer;

public class DeferredProvider {
    public static final ValueProvider EMPTY = () -> null;

    public ValueProvider delegate = EMPTY;
    public Consumer<ValueProvider> handler;
}
