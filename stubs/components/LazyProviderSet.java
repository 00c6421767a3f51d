// Stand-in for Firebase components' LazySet (renamed): providers queued until the values exist.
package components;

import inject.ValueProvider;
import java.util.HashSet;
import java.util.Set;

public class LazyProviderSet {
    public Set<Object> values;
    public final Set<ValueProvider> providers = new HashSet<>();
}
