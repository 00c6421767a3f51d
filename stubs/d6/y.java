// Stand-in for kotlin.collections.SetsKt.setOf (Kotlin stdlib, renamed): hands on to kotlin-stdlib.
package d6;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class y {
    @SafeVarargs
    public static <T> Set<T> c(T... elements) {
        return SetsKt.setOf(elements);
    }
}
