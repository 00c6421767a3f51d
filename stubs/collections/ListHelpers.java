// Stand-in for kotlin.collections.CollectionsKt.listOf (Kotlin stdlib, renamed): hands on to kotlin-stdlib.
package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListHelpers {
    public static List<Object> listOfTwo(Object first, Object second) {
        return CollectionsKt.listOf(first, second);
    }
}
