// Stand-in for the record plugin's byte result holder (Flutter plugin, renamed): the pending method result.
package support;

public class ByteResultCallback {
    public Object result;
}
