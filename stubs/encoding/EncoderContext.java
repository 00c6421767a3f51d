// Stand-in for Firebase encoders' ObjectEncoderContext under a second name: the same as encoders.EncoderContext.
package encoding;

public interface EncoderContext extends encoders.EncoderContext {
}
