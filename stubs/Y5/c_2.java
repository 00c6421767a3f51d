// Stand-in for webview_flutter's pigeon instance manager (Flutter plugin, renamed).
package Y5;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class c_2 {
    private final Set<Object> instances = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    /** containsInstance */
    public boolean d(Object instance) {
        return this.instances.contains(instance);
    }
}
