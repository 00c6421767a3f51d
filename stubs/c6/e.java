// Stand-in for kotlin.Pair (Kotlin stdlib, renamed): the project's core.StringPair under its renamed name.
package c6;

import core.StringPair;

public final class e extends StringPair {
    public e(Object first, Object second) {
        super(first, second);
    }
}
