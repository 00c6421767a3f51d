// Stand-in for kotlinx.coroutines.Job (kotlinx-coroutines, renamed): a type only.
package w6;

public interface q_2 extends g6.f_2 {
}
