// Stand-in for firebase_messaging's ContextHolder (io.flutter.plugins.firebase.messaging): the application context the plugin keeps.
package io.flutter.plugins.firebase.messaging;

import android.content.Context;

public final class ContextHolder {
    public static Context applicationContext;
}
