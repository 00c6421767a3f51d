// Stand-in for datatransport's TransportScheduleCallback (renamed).
package p3;

public interface b_2 {
    void a(Exception error);
}
