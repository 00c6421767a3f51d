/*
 * Value pair of a due time and the delay used to post it, compared field by field. The retry path
 * uses the due time as its pending token.
 */
package alert;

public final class Reservation {
    public final long scheduledAtMs;
    public final long delayMs;

    public Reservation(long scheduledAtMs, long delayMs) {
        this.scheduledAtMs = scheduledAtMs;
        this.delayMs = delayMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Reservation)) {
            return false;
        }
        Reservation reservation = (Reservation) obj;
        return this.scheduledAtMs == reservation.scheduledAtMs && this.delayMs == reservation.delayMs;
    }

    @Override
    public final int hashCode() {
        // For example, Reservation(5, 2) hashes to 5 * 31 + 2 = 157, since Long.hashCode of a
        // small non-negative value is the value itself.
        return Long.hashCode(this.delayMs) + (Long.hashCode(this.scheduledAtMs) * 31);
    }

    @Override
    public final String toString() {
        return "Reservation(scheduledAtMs=" + this.scheduledAtMs + ", delayMs=" + this.delayMs + ")";
    }
}
