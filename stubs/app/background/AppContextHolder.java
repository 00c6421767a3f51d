// Stand-in for firebase_messaging's ContextHolder: the application context the plugin keeps.
package app.background;

import android.content.Context;

public final class AppContextHolder {
    public static Context applicationContext;
}
