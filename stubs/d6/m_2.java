// Stand-in for kotlin.collections.CollectionsKt.collectionSizeOrDefault (Kotlin stdlib, renamed): a size guess.
package d6;

import java.util.Collection;

public final class m_2 {
    public static int i(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }
}
