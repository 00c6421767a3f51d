// Stand-in for Firebase encoders' ObjectEncoderContext (renamed): what an encoder writes fields to.
package encoders;

public interface EncoderContext {
}
