// Stand-in for firebase_core's FlutterFirebaseCorePlugin (Flutter plugin, renamed): auth domains by app name and the context.
package coreplugin;

import android.content.Context;

import java.util.HashMap;

public final class ProcessRegistry {
    public static final HashMap<String, String> cache = new HashMap<>();
    public Context applicationContext;
}
