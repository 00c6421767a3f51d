// Stand-in for kotlin.text.StringsKt.startsWith (Kotlin stdlib, renamed): hands on to kotlin-stdlib.
package text;

import kotlin.text.StringsKt;

public final class PrefixUtils {
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
