/*
 * Outcome telling the retry task to post itself again for the carried reservation. Equality and
 * hash come from the reservation, so two instances with equal times are equal.
 */
package alert;

import app.background.Outcome;

import kotlin.jvm.internal.Intrinsics;

public final class Reschedule extends Outcome {
    /**
     * Holds the next due time, which the retry path also stored as its pending token.
     */
    public final Reservation reservation;

    public Reschedule(Reservation reservation) {
        this.reservation = reservation;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Reschedule)) {
            return false;
        }
        Reschedule reschedule = (Reschedule) obj;
        return Intrinsics.areEqual(this.reservation, reschedule.reservation);
    }

    @Override
    public final int hashCode() {
        return this.reservation.hashCode();
    }

    @Override
    public final String toString() {
        return "Reschedule(reservation=" + this.reservation + ")";
    }
}
