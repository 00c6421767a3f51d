// Stand-in for androidx.core.content.ContextCompat.Api26Impl (renamed): hands on to androidx.core's ContextCompat.
package C0;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

public final class k_2 {
    public static void n(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }
}
