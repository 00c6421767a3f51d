// Stand-in for ML Kit's translate logging options (logging proto, renamed).
package Z2;

public final class J7 {
    public J7(I7 builder) {
    }
}
