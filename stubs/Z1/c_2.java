// Stand-in for an R8-merged holder (renamed): ML Kit's logging configuration, and, for WorkManager's StartWorkRunnable, the Processor in q.
package Z1;

public final class c_2 {
    public Object q;
}
