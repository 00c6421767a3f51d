// Stand-in for androidx.core.content.ContextCompat.startForegroundService (renamed): hands on to androidx.core's ContextCompat.
package VersionHelper;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

public final class AudioCompat {
    public static void startForegroundService(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }
}
