// Stand-in for kotlin.collections.EmptyMap (Kotlin stdlib, renamed): hands on to kotlin-stdlib.
package d6;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class u_2 {
    public static final Map p = MapsKt.emptyMap();
}
