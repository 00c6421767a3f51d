// Stand-in for io.flutter.embedding.engine.dart.DartExecutor (a BinaryMessenger): no Dart runs here.
package io.flutter.embedding.engine.dart;

import android.content.res.AssetManager;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.view.FlutterCallbackInformation;

public class DartExecutor extends BinaryMessenger {
    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    public void executeDartCallback(DartCallback dartCallback) {
    }

    /** The Dart callback to run and where its bundle lies. */
    public static class DartCallback {
        public DartCallback(AssetManager androidAssetManager, String pathToBundle, FlutterCallbackInformation callbackHandle) {
        }
    }
}
