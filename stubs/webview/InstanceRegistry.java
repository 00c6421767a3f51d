// Stand-in for webview_flutter's pigeon instance manager as JavaScriptChannel sees it (Flutter plugin, renamed).
package webview;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class InstanceRegistry {
    private final Set<Object> instances = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    public boolean containsInstance(Object instance) {
        return this.instances.contains(instance);
    }
}
