// Stand-in for androidx.core.app.NotificationCompat.Builder (renamed, fields set directly): hands on to androidx.core.
package t;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;

/**
 * Unlike NotificationCompat.Builder, this keeps public fields and copies only the icon, title,
 * text, intents, priority, category, visibility, people, style and the ongoing, alert-once,
 * auto-cancel and high-priority flags into a real builder.
 */
public final class f_2 {
    public final Context context;
    public final String channelId;
    public final Notification H = new Notification();
    public final ArrayList<B_2> c = new ArrayList<>();
    public CharSequence e;
    public CharSequence f;
    public PendingIntent g;
    public PendingIntent h;
    public int k;
    public String x;
    public int A;
    public i_2 style;

    public f_2(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public static CharSequence b(CharSequence text) {
        return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    public final void c(int flag, boolean on) {
        H.flags = on ? H.flags | flag : H.flags & ~flag;
    }

    public final void f(i_2 style) {
        this.style = style;
    }

    public final Notification a() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(H.icon)
                .setContentTitle(e)
                .setContentText(f)
                .setContentIntent(g)
                .setPriority(k)
                .setCategory(x)
                .setVisibility(A)
                .setOngoing((H.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((H.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((H.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        if (h != null) {
            builder.setFullScreenIntent(h, (H.flags & Notification.FLAG_HIGH_PRIORITY) != 0);
        }
        for (B_2 person : c) {
            builder.addPerson(person.a());
        }
        if (style != null) {
            builder.setStyle(style.a());
        }
        return builder.build();
    }
}
