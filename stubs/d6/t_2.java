// Stand-in for kotlin.collections.EmptyList (Kotlin stdlib, renamed): hands on to kotlin-stdlib.
package d6;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class t_2 {
    public static final List p = CollectionsKt.emptyList();
}
