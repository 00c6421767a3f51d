// Stand-in for kotlin.ranges.IntProgression (Kotlin stdlib, renamed): first, last and step.
package s6;

public class a_2 {
    public final int q;

    public a_2(int first, int last, int step) {
        this.q = last;
    }
}
