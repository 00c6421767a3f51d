// Stand-in for kotlin.collections.MapsKt (Kotlin stdlib, renamed): maps built from the project's pairs.
package d6;

import java.util.LinkedHashMap;
import java.util.Map;

import core.StringPair;

public final class x_2 {
    /** mapCapacity */
    public static int a(int expectedSize) {
        return expectedSize < 3 ? expectedSize + 1 : expectedSize < 1073741824 ? (int) (expectedSize / 0.75f + 1.0f) : Integer.MAX_VALUE;
    }

    /** mapOf */
    public static Map b(StringPair... pairs) {
        LinkedHashMap map = new LinkedHashMap(a(pairs.length));
        for (StringPair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    /** toMap */
    public static Map f(Iterable<? extends StringPair> pairs) {
        LinkedHashMap map = new LinkedHashMap();
        for (StringPair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
