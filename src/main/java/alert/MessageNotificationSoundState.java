/*
 * Immutable value holding seven readings of how a message notification would sound: whether
 * notifications are enabled, the channel importance, whether the channel has a sound, the ringer
 * mode, the notification volume and its maximum, and the interruption filter. Equality, hashing
 * and the text form all cover the same seven fields, so two snapshots are equal only when every
 * reading matches.
 */
package alert;

public final class MessageNotificationSoundState {

    public final boolean notificationEnabled;
    public final int channelImportance;

    public final boolean channelHasSound;
    public final int ringerMode;

    public final int notificationVolume;
    public final int notificationMaxVolume;
    public final int interruptionFilter;

    /**
     * The constructor takes the five ints first and the two booleans last. This order differs from
     * the field order, so callers must pass positional arguments in exactly this order.
     */
    public MessageNotificationSoundState(int channelImportance, int ringerMode, int notificationVolume, int notificationMaxVolume, int interruptionFilter, boolean notificationEnabled, boolean channelHasSound) {
        this.notificationEnabled = notificationEnabled;
        this.channelImportance = channelImportance;
        this.channelHasSound = channelHasSound;
        this.ringerMode = ringerMode;
        this.notificationVolume = notificationVolume;
        this.notificationMaxVolume = notificationMaxVolume;
        this.interruptionFilter = interruptionFilter;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MessageNotificationSoundState)) {
            return false;
        }
        MessageNotificationSoundState f = (MessageNotificationSoundState) obj;
        // Returns false at the first field that differs. Every field is a primitive, so plain ==
        // is enough for each comparison.
        if (this.notificationEnabled != f.notificationEnabled || this.channelImportance != f.channelImportance || this.channelHasSound != f.channelHasSound) {
            return false;
        }
        if (this.ringerMode == f.ringerMode) {
            if (this.notificationVolume != f.notificationVolume) {
                return false;
            }
            if (this.notificationMaxVolume == f.notificationMaxVolume) {
                return this.interruptionFilter == f.interruptionFilter;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in this order: notificationEnabled, channelImportance, channelHasSound,
        // ringerMode, notificationVolume, notificationMaxVolume, interruptionFilter. It multiplies
        // by 31 between steps, so equal objects always hash equally.
        int hash = (Integer.hashCode(this.channelImportance) + Boolean.hashCode(this.notificationEnabled) * 31) * 31;
        return Integer.hashCode(this.interruptionFilter) + (Integer.hashCode(this.notificationMaxVolume) + (Integer.hashCode(this.notificationVolume) + (Integer.hashCode(this.ringerMode) + (Boolean.hashCode(this.channelHasSound) + hash) * 31) * 31) * 31) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MessageNotificationSoundState(notificationEnabled=");
        sb.append(this.notificationEnabled);
        sb.append(", channelImportance=");
        sb.append(this.channelImportance);
        sb.append(", channelHasSound=");
        sb.append(this.channelHasSound);
        sb.append(", ringerMode=");
        sb.append(this.ringerMode);
        sb.append(", notificationVolume=");
        sb.append(this.notificationVolume);
        sb.append(", notificationMaxVolume=");
        sb.append(this.notificationMaxVolume);
        sb.append(", interruptionFilter=");
        sb.append(this.interruptionFilter);
        sb.append(")");
        return sb.toString();
    }
}
