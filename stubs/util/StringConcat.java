// Stand-in for kotlin.jvm.internal.Intrinsics.stringPlus (Kotlin stdlib, renamed): hands on to kotlin-stdlib.
package util;

import kotlin.jvm.internal.Intrinsics;

public final class StringConcat {
    public static String concat(String first, Object second) {
        return Intrinsics.stringPlus(first, second);
    }
}
