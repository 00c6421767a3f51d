// Stand-in for kotlin.text.StringsKt (Kotlin stdlib, renamed): hands on to kotlin-stdlib.
package v6;

import kotlin.text.StringsKt;

public final class n_2 {
    /** replace */
    public static String i(String text, char oldChar, char newChar) {
        return StringsKt.replace(text, oldChar, newChar, false);
    }

    /** startsWith */
    public static boolean l(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
