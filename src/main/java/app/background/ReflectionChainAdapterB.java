package app.background;

import descriptors.FieldChains;
import encoders.EncoderContext;
import encoders.ValueEncoder;

/**
 * This encoder never writes output. encode always throws: NullPointerException for null,
 * ClassCastException for anything else.
 */
public final class ReflectionChainAdapterB implements ValueEncoder {
    public static final ReflectionChainAdapterB INSTANCE = new ReflectionChainAdapterB();

    // Builds the tagged field chain; the result is not kept.
    static {
        // Tags 2 and 3 are applied from the innermost attach outward; the outermost attach stays
        // untagged.
        FieldChains.build(FieldChains.attach(FieldNumber.class,
                FieldChains.tag(FieldChains.attach(FieldNumber.class,
                FieldChains.tag(FieldChains.attach(FieldNumber.class, new ReplyWrapper(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object reflectionObject, Object target) {
        if (reflectionObject == null) {
            EncoderContext encoderContext = (EncoderContext) target;
            // Nothing can be encoded here: a null value fails with a NullPointerException.
            throw null;
        }
        throw new ClassCastException();
    }
}
