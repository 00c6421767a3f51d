// Stand-in for a computation a ProxyCallable hands on (library fragment, renamed): compute gives the value.
package work;

public interface Computation {
    Object compute();
}
