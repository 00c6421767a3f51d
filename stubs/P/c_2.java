// Stand-in for androidx.datastore.preferences.core.MutablePreferences (renamed): keys to values.
package P;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class c_2 {
    public final Map<f_2, Object> values = new LinkedHashMap<>();

    /** asMap */
    public Map a() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(this.values));
    }

    /** remove */
    public void d(f_2 key) {
        this.values.remove(key);
    }

    /** set */
    public void e(f_2 key, Object value) {
        // Stores the value unchecked; androidx throws once frozen and copies set values.
        this.values.put(key, value);
    }
}
