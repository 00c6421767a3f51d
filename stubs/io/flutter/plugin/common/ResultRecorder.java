// The stand-in messenger's recorder (not a Flutter type): a MethodChannel.Result that keeps the answer to a Dart-side driver's call.
package io.flutter.plugin.common;

public class ResultRecorder implements MethodChannel.Result {
    /** null until answered, then "success", "error" or "notImplemented". */
    public volatile String kind;
    /** The success value, or the error details. */
    public volatile Object value;
    public volatile String errorCode;
    public volatile String errorMessage;

    @Override
    public void success(Object result) {
        this.value = result;
        this.kind = "success";
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.value = errorDetails;
        this.kind = "error";
    }

    @Override
    public void notImplemented() {
        this.kind = "notImplemented";
    }
}
