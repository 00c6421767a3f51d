package app.background;

/**
 * Loading the class registers one FieldTag descriptor around ReplyWrapper(1), with no tag
 * wrapping.
 */
public final class ReflectPathDepth1 implements encoding.FieldEncoder {
    public static final ReflectPathDepth1 INSTANCE = new ReflectPathDepth1();

    static {
        meta.Descriptors.register(meta.Descriptors.describe(FieldTag.class, new ReplyWrapper(1)));
    }

    @Override
    public final void encode(Object key, Object target) {
        // Every call fails: null throws, any other value has the wrong type.
        if (key == null) {
            // A target that is not an EncoderContext throws ClassCastException here first.
            encoding.EncoderContext typedTarget = (encoding.EncoderContext) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
