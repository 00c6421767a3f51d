// Stand-in for kotlin.collections.SetsKt.setOf (Kotlin stdlib, renamed): hands on to kotlin-stdlib.
package collections;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class SetBuilder {
    public static <T> Set<T> of(T[] elements) {
        return SetsKt.setOf(elements);
    }
}
