// Stand-in for an R8 outline in webview_flutter (renamed): the pigeon error report.
package webview;

public final class ErrorFactory {
    public static void reportError(String code, String message, String details) {
        WebViewErrors.report(code, message, details);
    }
}
