// Stand-in for a runnable kotlinx-coroutines posts to a Handler (coroutines' Android dispatcher, renamed).
package B6;

public interface g_2 extends Runnable {
}
