// Stand-in for androidx.work.Configuration (WorkManager): its tracer.
package androidx.work;

public final class Configuration {
    private final Tracer tracer = new Tracer() {
    };

    public Tracer getTracer() {
        return tracer;
    }
}
