// Stand-in for Flutter's FlutterActivity (io.flutter.embedding.android, renamed): no engine; hands its messenger to configureFlutterEngine.
package z5;

import android.app.Activity;
import android.os.Bundle;

public class c_2 extends Activity {
    public final K5.f_2 messenger = new K5.f_2();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureFlutterEngine(this.messenger);
    }

    public void configureFlutterEngine(K5.f_2 messenger) {
    }
}
