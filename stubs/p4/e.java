// Stand-in for ML Kit's RemoteModelManager registrations (renamed): the model manager provider for each remote model type.
package p4;

import java.util.Map;

public final class e {
    public final Map<Class<?>, T3.a_2> a;

    public e(Map<Class<?>, T3.a_2> a) {
        this.a = a;
    }
}
