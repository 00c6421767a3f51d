// Stand-in for kotlin.collections.CollectionsKt.listOf (Kotlin stdlib, renamed): hands on to kotlin-stdlib.
package d6;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class l_2 {
    @SafeVarargs
    public static <T> List<T> e(T... elements) {
        return CollectionsKt.listOf(elements);
    }
}
