// Stand-in for Flutter's FlutterLoader (io.flutter.embedding.engine.loader, renamed): no engine files to load here.
package C0;

import android.content.Context;

public class r_2 {
    public boolean b;
    public Object d;
    public Object g;

    /** startInitialization: records the application context as the loader's settings. */
    public void e(Context context) {
        if (this.d == null) {
            this.d = context.getApplicationContext();
        }
    }
}
