// Stand-in for kotlin.collections.CollectionsKt.addAll (Kotlin stdlib, renamed): hands on to kotlin-stdlib.
package d6;

import java.util.Collection;

import kotlin.collections.CollectionsKt;

public final class q_2 {
    public static <T> boolean j(Collection<? super T> collection, Iterable<? extends T> elements) {
        return CollectionsKt.addAll(collection, elements);
    }
}
