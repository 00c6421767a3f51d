// Stand-in for datatransport's TransportContext (renamed): the backend name.
package q2;

public class i_2 {
    public String a;
}
