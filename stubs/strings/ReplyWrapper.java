// Stand-in for kotlin.text.StringsKt.startsWith (Kotlin stdlib, renamed): hands on to kotlin-stdlib.
package strings;

import kotlin.text.StringsKt;

public class ReplyWrapper {
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
