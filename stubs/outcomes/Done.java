// Stand-in for the success value of kotlin.Result<Unit> (Kotlin stdlib, renamed): it is the project's core.UnitValue.
package outcomes;

import core.UnitValue;

public final class Done {
    public static final Object VALUE = UnitValue.INSTANCE;
}
