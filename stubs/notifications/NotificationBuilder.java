// Stand-in for androidx.core.app.NotificationCompat.Builder (renamed): hands on to androidx.core's NotificationCompat.Builder.
package notifications;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * Only the icon, title, text, category, silence and the ongoing and alert-once flags reach the
 * wrapped androidx builder in build(); anything else set on notification is dropped, unlike
 * NotificationCompat.Builder.
 */
public final class NotificationBuilder {
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public String category;
    public boolean silent;
    private final NotificationCompat.Builder builder;

    public NotificationBuilder(Context context, String channelId) {
        this.builder = new NotificationCompat.Builder(context, channelId);
    }

    // NotificationCompat keeps at most 5 * 1024 characters of a text.
    public static CharSequence limitLength(CharSequence text) {
        if (text != null && text.length() > 5120) {
            return text.subSequence(0, 5120);
        }
        return text;
    }

    public void setFlag(int mask, boolean value) {
        if (value) {
            this.notification.flags |= mask;
        } else {
            this.notification.flags &= ~mask;
        }
    }

    public Notification build() {
        this.builder.setSmallIcon(this.notification.icon)
                .setContentTitle(this.contentTitle)
                .setContentText(this.contentText)
                .setCategory(this.category)
                .setSilent(this.silent)
                .setOngoing((this.notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((this.notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0);
        return this.builder.build();
    }
}
