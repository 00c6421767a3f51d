// Stand-in for kotlin.collections.builders.MapBuilder (Kotlin stdlib, renamed; internal there): a map to fill, then read.
package e6;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class g_2<K, V> extends LinkedHashMap<K, V> {
    /** build */
    public Map<K, V> g() {
        return Collections.unmodifiableMap(this);
    }
}
