// Stand-in for ML Kit's log transport (renamed): nothing is sent.
package Z2;

public final class o8 {
}
