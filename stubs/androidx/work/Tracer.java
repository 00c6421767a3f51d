// Stand-in for androidx.work.Tracer (WorkManager): the stand-in traces nothing.
package androidx.work;

public interface Tracer {
}
