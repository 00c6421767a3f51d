// Stand-in for Firebase components' OptionalProvider (renamed): a provider set once later.
package components;

import inject.ValueProvider;

public class DeferredProvider {
    public static final ValueProvider EMPTY = () -> null;

    public ValueProvider delegate = EMPTY;
    public Object handler;
}
