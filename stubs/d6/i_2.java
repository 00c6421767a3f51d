// Stand-in for kotlin.collections.ArraysKt.joinToString$default (Kotlin stdlib, renamed): hands on to kotlin-stdlib.
package d6;

import kotlin.collections.ArraysKt;

public final class i_2 {
    /** Bits of mask pick the default for separator (1) and transform (32). */
    public static String l(byte[] bytes, CharSequence separator, o6.l_2 transform, int mask) {
        return ArraysKt.joinToString(bytes, (mask & 1) != 0 ? ", " : separator, "", "", -1, "...",
                (mask & 32) != 0 || transform == null ? null : item -> (CharSequence) transform.a(item));
    }
}
