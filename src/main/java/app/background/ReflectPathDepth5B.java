/*
 * Singleton FieldEncoder whose class initializer registers a nested FieldTag descriptor through
 * meta.Descriptors; encode throws on every call, whatever its arguments.
 */
package app.background;

public final class ReflectPathDepth5B implements encoding.FieldEncoder {
    public static final ReflectPathDepth5B INSTANCE = new ReflectPathDepth5B();

    static {
        Class<FieldTag> first = FieldTag.class;
        Class<FieldTag> second = FieldTag.class;
        Class<FieldTag> third = FieldTag.class;
        Class<FieldTag> fourth = FieldTag.class;
        // Five describe calls, each on FieldTag because all four locals hold FieldTag.class.
        // ReplyWrapper(1) is innermost, and the enclosing levels are tagged 2, 3, 4 and 5 counting
        // outward.
        meta.Descriptors.register(meta.Descriptors.describe(FieldTag.class,
                meta.Descriptors.withTag(meta.Descriptors.describe(fourth, meta.Descriptors.withTag(meta.Descriptors.describe(third, meta.Descriptors.withTag(meta.Descriptors.describe(second, meta.Descriptors.withTag(meta.Descriptors.describe(first, new ReplyWrapper(1)), 2)), 3)), 4)), 5)));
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
