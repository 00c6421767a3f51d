// Stand-in for androidx.core.app.NotificationCompat.CallStyle (renamed, fields set directly): hands on to androidx.core.
package t;

import android.app.PendingIntent;

import androidx.core.app.NotificationCompat;

public final class i_2 {
    public int e;
    public B_2 f;
    public PendingIntent g;
    public PendingIntent h_2;
    public PendingIntent i;
    public boolean j;

    public final NotificationCompat.CallStyle a() {
        // Type 1 is an incoming call; any other type here is an ongoing call with a hang-up action.
        NotificationCompat.CallStyle style = e == 1
                ? NotificationCompat.CallStyle.forIncomingCall(f.a(), h_2, g)
                : NotificationCompat.CallStyle.forOngoingCall(f.a(), i);
        return style.setIsVideo(j);
    }
}
