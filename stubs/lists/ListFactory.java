// Stand-in for kotlin.collections.CollectionsKt.listOf (Kotlin stdlib, renamed): hands on to kotlin-stdlib.
package lists;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListFactory {
    public static List<Object> of(Object... elements) {
        return CollectionsKt.listOf(elements);
    }
}
