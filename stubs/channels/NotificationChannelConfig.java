// Stand-in for an R8-outlined NotificationChannel call (renamed): calls the platform directly.
package channels;

import android.app.NotificationChannel;

public final class NotificationChannelConfig {
    public static void configure(NotificationChannel channel) {
        channel.setShowBadge(false);
    }
}
