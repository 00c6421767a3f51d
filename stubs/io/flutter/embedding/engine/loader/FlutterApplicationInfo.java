// Stand-in for io.flutter.embedding.engine.loader.FlutterApplicationInfo: where the app's Dart assets lie.
package io.flutter.embedding.engine.loader;

public class FlutterApplicationInfo {
    public String flutterAssetsDir;
}
