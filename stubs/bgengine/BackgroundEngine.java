// Stand-in for Flutter's FlutterEngine (io.flutter.embedding.engine, renamed): no engine; only its Dart executor.
package bgengine;

import android.content.Context;

public class BackgroundEngine {
    public final dartexec.IsolateExecutor executor = new dartexec.IsolateExecutor();

    public BackgroundEngine(Context context, String[] args) {
    }
}
