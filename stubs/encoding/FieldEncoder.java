// Stand-in for Firebase encoders' ObjectEncoder under a second name: the same as encoders.ValueEncoder.
package encoding;

public interface FieldEncoder extends encoders.ValueEncoder {
}
