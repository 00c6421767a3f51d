// Stand-in for kotlin.collections.MapsKt.mapOf and toMap (Kotlin stdlib, renamed): builds the map from the project's pairs.
package collections;

import java.util.LinkedHashMap;
import java.util.Map;

import core.StringPair;

public final class MapBuilder {
    public static Map of(StringPair... pairs) {
        LinkedHashMap map = new LinkedHashMap(Math.max(16, pairs.length * 2));
        for (StringPair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    public static Map toMap(Iterable<? extends StringPair> pairs) {
        LinkedHashMap map = new LinkedHashMap();
        for (StringPair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
