package support;

/**
 * Two-field holder (R8 merged several users). For the realtime service (kind 13) startedAt is the
 * socket's open time and updatedAt the time of its last received frame, both elapsedRealtime
 * millis or null while no socket is open.
 */
public final class CallSessionHandler {
    /** A socket with no frame for this long counts as stale (more than two 120 s ping intervals). */
    public static final long STALE_AFTER_MS = 300_000L;

    public Object startedAt;
    public Object updatedAt;

    public CallSessionHandler(int kind, boolean flag) {
    }

    /** Millis from now until the socket turns stale; zero or less when it already is. */
    public long nextDelay(long now) {
        Long last = updatedAt instanceof Long ? (Long) updatedAt : now;
        return last + STALE_AFTER_MS - now;
    }
}
