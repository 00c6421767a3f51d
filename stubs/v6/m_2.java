// Stand-in for kotlin.text.StringsKt.toIntOrNull (Kotlin stdlib, renamed): hands on to kotlin-stdlib.
package v6;

import kotlin.text.StringsKt;

public final class m_2 {
    public static Integer d(String text) {
        return StringsKt.toIntOrNull(text);
    }
}
