// Stand-in for Flutter's MethodChannel.Result as the record plugin sees it (io.flutter.plugin.common, renamed).
package channel;

public interface ResultCallback {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);
}
