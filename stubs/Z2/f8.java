// Stand-in for Guava's Stopwatch (renamed).
package Z2;

public final class f8 {
    private long startedAt;

    /** start */
    public void c() {
        this.startedAt = System.nanoTime();
    }
}
