/*
 * Encoder whose class setup builds an eleven-level tagged field chain and discards it, and whose
 * encode never returns normally.
 */
package app.background;

import descriptors.FieldChains;
import encoders.EncoderContext;
import encoders.ValueEncoder;

public final class ReflectionChainAdapterC implements ValueEncoder {
    public static final ReflectionChainAdapterC INSTANCE = new ReflectionChainAdapterC();

    // Builds the tagged field chain; the result is not kept.
    static {
        // Eleven attach layers wrap ReplyWrapper(1), with tags 2 to 11 applied from the innermost
        // layer outward.
        FieldChains.build(FieldChains.attach(FieldNumber.class,
                FieldChains.tag(FieldChains.attach(FieldNumber.class,
                FieldChains.tag(FieldChains.attach(FieldNumber.class,
                FieldChains.tag(FieldChains.attach(FieldNumber.class,
                FieldChains.tag(FieldChains.attach(FieldNumber.class,
                FieldChains.tag(FieldChains.attach(FieldNumber.class,
                FieldChains.tag(FieldChains.attach(FieldNumber.class,
                FieldChains.tag(FieldChains.attach(FieldNumber.class,
                FieldChains.tag(FieldChains.attach(FieldNumber.class,
                FieldChains.tag(FieldChains.attach(FieldNumber.class,
                FieldChains.tag(FieldChains.attach(FieldNumber.class, new ReplyWrapper(1)), 2)), 3)), 4)), 5)),
                6)), 7)), 8)), 9)), 10)), 11)));
    }

    /**
     * A null value throws NullPointerException after the target cast; any non-null value throws
     * ClassCastException without touching the target.
     */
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
