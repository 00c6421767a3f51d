// Stand-in for kotlin.text.StringsKt (Kotlin stdlib, renamed): hands on to kotlin-stdlib.
package v6;

import kotlin.text.StringsKt;

public final class f_2 {
    /** trim */
    public static CharSequence F(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** isBlank */
    public static boolean u(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** removePrefix */
    public static String x(String text, CharSequence prefix) {
        return StringsKt.removePrefix(text, prefix);
    }
}
