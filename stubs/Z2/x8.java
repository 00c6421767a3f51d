// Stand-in for ML Kit's model download housekeeping (renamed): its executor and delay.
package Z2;

import java.util.concurrent.Executor;

public final class x8 {
    /** The delay before housekeeping, in milliseconds. */
    public static final long k = 0;
    public final Executor b = q4.m_2.INSTANCE;
}
