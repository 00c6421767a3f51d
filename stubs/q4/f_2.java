// Stand-in for com.google.mlkit.common.sdkinternal.MlKitContext (ML Kit, renamed): hands out the language identification and translation components.
package q4;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * c() builds the context on its first call, unlike ML Kit, which throws when it is used before
 * initialization; only three components exist, and they share one model manager.
 */
public final class f_2 {
    private static f_2 instance;
    private final Map<Class<?>, Object> components = new HashMap<>();

    private f_2() {
        r4.d_2 models = new r4.d_2();
        T3.a_2 modelsProvider = () -> models;
        d_2 executors = new d_2();
        this.components.put(t4.a_2.class, new t4.a_2(executors));
        this.components.put(w4.a_2.class, new w4.a_2(modelsProvider, executors));
        this.components.put(p4.e.class, new p4.e(Collections.singletonMap(v4.b_2.class, modelsProvider)));
    }

    /** getInstance */
    public static synchronized f_2 c() {
        if (instance == null) {
            instance = new f_2();
        }
        return instance;
    }

    /** get(component class) */
    public <T> T a(Class<T> type) {
        return type.cast(this.components.get(type));
    }
}
