// Stand-in for kotlin.Result.exceptionOrNull (Kotlin stdlib, renamed): hands on to the project's core.Result.
package outcomes;

import core.Result;

public final class Failures {
    public static Throwable exceptionOf(Object result) {
        return Result.exceptionOrNull(result);
    }
}
