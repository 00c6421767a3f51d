/*
 * Singleton FieldEncoder whose class initializer registers a nested FieldTag descriptor through
 * meta.Descriptors; encode throws on every call.
 */
package app.background;

public final class ReflectPathDepth3C implements encoding.FieldEncoder {
    public static final ReflectPathDepth3C INSTANCE = new ReflectPathDepth3C();

    static {
        Class<FieldTag> first = FieldTag.class;
        Class<FieldTag> second = FieldTag.class;
        // Three describe calls, each on FieldTag: ReplyWrapper(1) is innermost, and the next two
        // levels are tagged 2 and 3.
        meta.Descriptors.register(meta.Descriptors.describe(FieldTag.class, meta.Descriptors.withTag(meta.Descriptors.describe(second, meta.Descriptors.withTag(meta.Descriptors.describe(first, new ReplyWrapper(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object key, Object target) {
        // Every call fails: null throws, any other value has the wrong type.
        if (key == null) {
            // A target that is not an EncoderContext throws ClassCastException here, before throw
            // null.
            encoding.EncoderContext typedTarget = (encoding.EncoderContext) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
