// Stand-in for kotlin.collections.CollectionsKt.listOf (Kotlin stdlib, renamed): hands on to kotlin-stdlib.
package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class Lists {
    public static <T> List<T> of(T[] elements) {
        return CollectionsKt.listOf(elements);
    }
}
