// Stand-in for ML Kit's translate logging options builder (logging proto, renamed): the language pair.
package Z2;

public final class I7 {
    public String a;
    public String b;
}
