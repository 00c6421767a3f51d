// Stand-in for kotlin.Unit (Kotlin stdlib, renamed): its one value is the project's core.UnitValue.
package c6;

import core.UnitValue;

public final class j_2 {
    public static final UnitValue a = UnitValue.INSTANCE;
}
