// Stand-in for ML Kit's translator-create event (logging proto, renamed).
package Z2;

public final class D_2 {
}
