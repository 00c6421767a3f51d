// Stand-in for Flutter's FlutterActivity (io.flutter.embedding.android, renamed): no engine; hands its messenger to configureFlutterEngine.
package z5;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.plugin.common.BinaryMessenger;

public class c_2 extends Activity {
    public final BinaryMessenger messenger = new BinaryMessenger();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureFlutterEngine(this.messenger);
    }

    public void configureFlutterEngine(BinaryMessenger messenger) {
    }
}
