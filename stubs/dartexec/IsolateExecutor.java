// Stand-in for Flutter's DartExecutor (io.flutter.embedding.engine.dart, renamed): a messenger; no Dart runs here.
package dartexec;

import io.flutter.plugin.common.BinaryMessenger;

public class IsolateExecutor extends BinaryMessenger {
    public void runCallback(Object callback) {
    }
}
