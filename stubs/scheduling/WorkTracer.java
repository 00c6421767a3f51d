// Stand-in for androidx.work.Tracer (WorkManager, renamed): the stand-in traces nothing.
package scheduling;

public final class WorkTracer {
}
