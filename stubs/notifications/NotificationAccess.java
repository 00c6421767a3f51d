// Stand-in for androidx.core.app.NotificationManagerCompat (renamed): holds the platform NotificationManager it wraps.
package notifications;

import android.app.NotificationManager;
import android.content.Context;

public final class NotificationAccess {
    public final NotificationManager notificationManager;

    public NotificationAccess(Context context) {
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
