// Stand-in for Firebase encoders' FieldDescriptor building under a second name: hands on to meta.Descriptors.
package descriptors;

import meta.Descriptors;

public final class FieldChains {
    public static Object attach(Class<?> type, Object value) {
        return Descriptors.describe(type, value);
    }

    public static Object tag(Object descriptor, int tag) {
        return Descriptors.withTag(descriptor, tag);
    }

    public static Object build(Object descriptor) {
        Descriptors.register(descriptor);
        return descriptor;
    }
}
