/*
 * Value object grouping the ids of missed messages with the one conversation they share. The
 * conversationId is null when the messages span several conversations or none is usable.
 */
package alert;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class MissedMessageAlert {

    /**
     * The constructor stores the caller's list itself, so later changes to that list show through
     * equals, hashCode and toString.
     */
    public final ArrayList ids;

    public final String conversationId;

    public MissedMessageAlert(String conversationId, ArrayList ids) {
        this.ids = ids;
        this.conversationId = conversationId;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof MissedMessageAlert)) {
                return false;
            }
            MissedMessageAlert other = (MissedMessageAlert) obj;
            if (!this.ids.equals(other.ids) || !Intrinsics.areEqual(this.conversationId, other.conversationId)) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        int hashCode = this.ids.hashCode();
        String str = this.conversationId;
        // A null conversationId hashes as 0, which stays consistent with equals treating two nulls
        // as equal.
        return (hashCode * 31) + (str == null ? 0 : str.hashCode());
    }

    public final String toString() {
        return "MissedMessageAlert(ids=" + this.ids + ", conversationId=" + this.conversationId + ")";
    }
}
