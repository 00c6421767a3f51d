// Stand-in for Flutter's MethodChannel.Result (io.flutter.plugin.common, renamed): the answer to one method call.
package K5;

public interface q_2 {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}
