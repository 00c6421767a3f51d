/*
 * Mutable holder for a generation counter and fetching flag.
 */
package alert;

public final class TimingState {
    public long generation;
    public boolean fetching;
}
