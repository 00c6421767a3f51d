// Stand-in for ML Kit's ExecutorSelector (renamed): provides the worker executor.
package q4;

public final class d_2 {
    public final T3.a_2 a = () -> m_2.INSTANCE;
}
