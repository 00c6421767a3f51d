// Stand-in for androidx.core.app.NotificationManagerCompat (renamed): hands on to androidx.core.
package t;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public final class A_2 {
    public final NotificationManagerCompat b;

    public A_2(Context context) {
        this.b = NotificationManagerCompat.from(context);
    }

    public final void a(int id, String tag) {
        b.cancel(tag, id);
    }
}
