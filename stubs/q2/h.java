// Stand-in for datatransport's EventInternal (renamed).
package q2;

public class h {
}
