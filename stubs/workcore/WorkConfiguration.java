// Stand-in for androidx.work.Configuration (WorkManager, renamed): its tracer, also read as m.
package workcore;

import scheduling.WorkTracer;

public final class WorkConfiguration {
    public final WorkTracer tracer = new WorkTracer();
    public final WorkTracer m = tracer;
}
