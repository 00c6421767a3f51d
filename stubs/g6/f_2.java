// Stand-in for kotlin.coroutines.CoroutineContext.Element (Kotlin stdlib, renamed): a type only.
package g6;

public interface f_2 {
}
