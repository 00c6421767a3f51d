// Stand-in for androidx.core.content.ContextCompat.checkSelfPermission (renamed): hands on to androidx.core's ContextCompat.
package permissions;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class PermissionHelper {
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
