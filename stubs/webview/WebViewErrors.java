// Stand-in for webview_flutter's pigeon error helper (Flutter plugin, renamed): logs the error.
package webview;

import android.util.Log;

public final class WebViewErrors {
    public static void report(String code, String message, String details) {
        Log.e("WebViewErrors", code + ": " + message);
    }
}
