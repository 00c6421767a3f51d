// Stand-in for datatransport's TransportBackend (renamed): a decorates an event.
package o2;

public interface b_2 {
    q2.h a(q2.h event);
}
