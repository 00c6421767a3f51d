/*
 * Pairs a message id with the conversation it belongs to, as a value object compared by both
 * strings.
 */
package alert;

import kotlin.jvm.internal.Intrinsics;

public final class MissedMessage {

    public final String messageId;

    public final String conversationId;

    public MissedMessage(String messageId, String conversationId) {
        this.messageId = messageId;
        this.conversationId = conversationId;
    }

    /**
     * Compares both fields through Intrinsics.areEqual, which treats two nulls as equal.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof MissedMessage)) {
                return false;
            }
            MissedMessage missedmessage = (MissedMessage) obj;
            if (!Intrinsics.areEqual(this.messageId, missedmessage.messageId) || !Intrinsics.areEqual(this.conversationId, missedmessage.conversationId)) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // Calls hashCode on both strings directly, so it needs both fields non-null, whereas
        // equals tolerates nulls.
        return this.conversationId.hashCode() + (this.messageId.hashCode() * 31);
    }

    public final String toString() {
        return "MissedMessage(id=" + this.messageId + ", conversationId=" + this.conversationId + ")";
    }
}
