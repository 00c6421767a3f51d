// Stand-in for Guava's Stopwatch (renamed).
package Z2;

public final class f8 {
    /** start */
    public void c() {
    }
}
