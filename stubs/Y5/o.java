// Stand-in for an R8 outline in webview_flutter (renamed): the pigeon error report.
package Y5;

import android.util.Log;

public final class o {
    public static void z(String code, String message, String details) {
        Log.e("WebViewErrors", code + ": " + message);
    }
}
