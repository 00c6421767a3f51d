// Stand-in for Firebase encoders' FieldDescriptor building (renamed): pairs a property type with its value and keeps the registered ones.
package meta;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Descriptors {
    public static final List<Object> REGISTERED = new CopyOnWriteArrayList<>();

    public static Map.Entry<Class<?>, Object> describe(Class<?> type, Object value) {
        return Map.entry(type, value);
    }

    public static Map.Entry<Object, Integer> withTag(Object descriptor, int tag) {
        return Map.entry(descriptor, tag);
    }

    public static void register(Object descriptor) {
        REGISTERED.add(descriptor);
    }
}
