// Stand-in for datatransport's SynchronizationGuard (renamed): runs the critical section directly.
package x2;

public class h {
    public Object y(Q1.o section) {
        return section.a();
    }
}
