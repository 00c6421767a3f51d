// Stand-in for Flutter's MethodChannel.Result as used by the WebRTC plugin (renamed).
package methodcall;

public interface MethodResultCallback {
    void error(String errorCode, String errorMessage, Object errorDetails);
}
