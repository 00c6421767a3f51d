// Stand-in for io.flutter.plugin.common.MethodChannel: a named channel on the messenger.
package io.flutter.plugin.common;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        this.messenger.handlers.put(this.name, handler);
    }

    /** The call goes to the Dart side, which records it; it sends no answer. */
    public void invokeMethod(String method, Object arguments, Result callback) {
        this.messenger.events.add(new MethodCall(method, arguments));
    }

    /** The answer to one method call. */
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }
}
