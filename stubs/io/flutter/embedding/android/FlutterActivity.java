// Stand-in for io.flutter.embedding.android.FlutterActivity: no engine runs; onCreate hands its FlutterEngine to configureFlutterEngine.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;

public class FlutterActivity extends Activity {
    private final FlutterEngine flutterEngine = new FlutterEngine(this, null);
    /** Not Flutter's: the Dart-side driver's way in, the engine's messenger. */
    public final BinaryMessenger messenger = this.flutterEngine.getDartExecutor().getBinaryMessenger();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureFlutterEngine(this.flutterEngine);
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }
}
