// Stand-in for ML Kit's language identification event builder (logging proto, renamed).
package Z3;

public final class y {
    public Object r_3;
    public Y2.j3_2 s;
}
