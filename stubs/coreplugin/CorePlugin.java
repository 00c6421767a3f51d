// Stand-in for firebase_core's FlutterFirebaseCorePlugin (Flutter plugin, renamed): its custom auth domains.
package coreplugin;

import java.util.HashMap;

public final class CorePlugin {
    public static final HashMap<String, String> customDomains = new HashMap<>();
}
