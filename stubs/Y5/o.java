// Stand-in for R8 outlines in webview_flutter (renamed): data-class hash steps and the pigeon error report.
package Y5;

import android.util.Log;

public final class o {
    public static int d(int value, int hash, int multiplier) {
        return (Integer.hashCode(value) + hash) * multiplier;
    }

    public static int f(int hash, String value, int multiplier) {
        return (value.hashCode() + hash) * multiplier;
    }

    public static void z(String code, String message, String details) {
        Log.e("WebViewErrors", code + ": " + message);
    }
}
