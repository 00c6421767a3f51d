// Stand-in for kotlinx.coroutines.Job (kotlinx-coroutines, renamed): a type only.
package w6;

public interface q_2 extends kotlin.coroutines.CoroutineContext.Element {
}
