// Stand-in for kotlin.collections.CollectionsKt (Kotlin stdlib, renamed): hands on to kotlin-stdlib.
package d6;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class k_2 {
    /** toSet */
    public static <T> Set<T> B(Iterable<? extends T> iterable) {
        return CollectionsKt.toSet(iterable);
    }

    /** first */
    public static <T> T o(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    /** firstOrNull */
    public static <T> T p(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    /** joinToString; bits of mask pick the default for separator (1), prefix (2), postfix (4) and transform (32). */
    public static String s(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, o6.l_2 transform, int mask) {
        return CollectionsKt.joinToString(iterable, (mask & 1) != 0 ? ", " : separator, (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix, -1, "...", (mask & 32) != 0 || transform == null ? null : item -> (CharSequence) transform.a(item));
    }

    /** plus */
    public static <T> List<T> v(Collection<? extends T> collection, Iterable<? extends T> elements) {
        return CollectionsKt.plus(collection, elements);
    }

    /** toList */
    public static <T> List<T> z(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }
}
