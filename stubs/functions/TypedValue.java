// Stand-in for kotlin.jvm.functions.Function0 (Kotlin stdlib, renamed): a function of no arguments.
package functions;

import kotlin.jvm.functions.Function0;

public interface TypedValue extends Function0<Object> {
}
