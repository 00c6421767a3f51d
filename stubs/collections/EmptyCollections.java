// Stand-in for kotlin.collections.EmptyList (Kotlin stdlib, renamed): hands on to kotlin-stdlib.
package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class EmptyCollections {
    public static final List LIST = CollectionsKt.emptyList();
}
