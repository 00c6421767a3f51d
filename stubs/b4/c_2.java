// Stand-in for the completion callback of Flutter's loader initialization (Flutter engine, renamed): a Runnable.
package b4;

public interface c_2 extends Runnable {
}
