// Stand-in for ML Kit's cleaner queue (renamed): nothing is queued here.
package q4;

public final class a_2 {
}
