// Stand-in for Kotlin's list builders (kotlin.collections.CollectionsKt__CollectionsJVMKt, renamed): createListBuilder and build.
package W2;

import java.util.List;

public final class s6_2 {
    /** createListBuilder */
    public static e6.c_2 b() {
        return new e6.c_2();
    }

    /** build: the builder is the built list */
    public static List a(e6.c_2 builder) {
        return builder;
    }
}
