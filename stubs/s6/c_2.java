// Stand-in for kotlin.ranges.IntRange (Kotlin stdlib, renamed): a progression with a step.
package s6;

public final class c_2 extends a_2 {
    public c_2(int first, int last, int step) {
        super(first, last, step);
    }
}
