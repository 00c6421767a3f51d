// Stand-in for ML Kit's event logger of language identification (renamed): names its library; no events are sent.
package Y2;

public final class b4_2 {
    /** The library version, once known. */
    public final g3.o e_2;
    /** The library name. */
    public final String g;

    public b4_2(String g) {
        this.g = g;
        g3.i_2<String> version = new g3.i_2<>();
        version.b(H2.g_2.c.a(g));
        this.e_2 = version.a;
    }
}
