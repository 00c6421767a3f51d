/*
 * Carries the retry count of a call-surface dispatch decision made by PendingTask. Two instances
 * are equal exactly when their attempt numbers match, and the hash is that of the attempt.
 */
package alert;

import app.background.Outcome;

public final class Dispatch extends Outcome {
    /**
     * Counts from 1, because the stored retry counter starts at 0 and is raised by one before it
     * is read here.
     */
    public final int attempt;

    public Dispatch(int attempt) {
        this.attempt = attempt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Dispatch)) {
            return false;
        }
        Dispatch dispatch = (Dispatch) obj;
        return this.attempt == dispatch.attempt;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.attempt);
    }

    @Override
    public final String toString() {
        return "Dispatch(attempt=" + this.attempt + ")";
    }
}
