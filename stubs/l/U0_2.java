// Stand-in for an R8-merged holder (renamed), kind 0: ML Kit's translate log event.
package l;

public final class U0_2 {
    public Object p;
    public Object q;

    public U0_2(int kind) {
    }
}
