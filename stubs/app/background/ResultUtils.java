// Stand-in for kotlin.ResultKt.createFailure (Kotlin stdlib, renamed): wraps the throwable in the project's core.Failure.
package app.background;

public final class ResultUtils {
    public static Object failure(Throwable exception) {
        return new core.Failure(exception);
    }
}
