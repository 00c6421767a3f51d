// Stand-in for Firebase encoders' ObjectEncoder (renamed): encodes a value into a context.
package encoders;

public interface ValueEncoder {
    void encode(Object value, Object context);
}
