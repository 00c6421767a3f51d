// Stand-in for Flutter's reply to a Dart-side method call (renamed): keeps the answer for the Dart-side driver.
package J5;

public class j_2 implements K5.q_2 {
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
