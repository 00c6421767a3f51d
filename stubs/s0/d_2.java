// Stand-in for a library's state that maps an id to a value (renamed, unidentified fragment): holds neither here.
package s0;

public class d_2 {
    public Object n() {
        return null;
    }

    public Object f() {
        return null;
    }
}
