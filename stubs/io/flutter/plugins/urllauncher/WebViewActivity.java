// Stand-in for url_launcher's WebViewActivity (Flutter plugin).
package io.flutter.plugins.urllauncher;

import android.app.Activity;

public class WebViewActivity extends Activity {
}
