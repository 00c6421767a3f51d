// Stand-in for androidx.core's ActivityOptions compat helper (renamed): allows a background activity start (API 34+).
package compat;

import android.app.ActivityOptions;

public final class LaunchOptions {
    public static ActivityOptions allowBackgroundStart(ActivityOptions options) {
        return options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
    }
}
