// Stand-in for a plugin's map-valued reply callback (Flutter plugin, renamed).
package channel;

public interface MapResultCallback {
    void success(Object result);
}
