// Stand-in for androidx.core.content.ContextCompat (renamed): hands on to androidx.core's ContextCompat.
package X2;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class u_2 {
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
