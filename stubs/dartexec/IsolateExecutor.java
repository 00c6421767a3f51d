// Stand-in for Flutter's DartExecutor (io.flutter.embedding.engine.dart, renamed): a messenger; no Dart runs here.
package dartexec;

public class IsolateExecutor extends K5.f_2 {
    public void runCallback(Object callback) {
    }
}
