// Stand-in for kotlin.text.StringsKt (Kotlin stdlib, renamed): hands on to kotlin-stdlib.
package strings;

import kotlin.text.StringsKt;

public final class StringUtils {
    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static String trimEnd(String text, char trimmed) {
        return StringsKt.trimEnd(text, new char[]{trimmed});
    }
}
