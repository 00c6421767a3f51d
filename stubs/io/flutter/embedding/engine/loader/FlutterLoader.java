// Stand-in for io.flutter.embedding.engine.loader.FlutterLoader: no engine files to load here.
package io.flutter.embedding.engine.loader;

import android.content.Context;

import java.util.concurrent.ExecutorService;

public class FlutterLoader {
    public boolean initialized;
    public Object settings;
    public ExecutorService executorService;
    public FlutterApplicationInfo flutterApplicationInfo;

    /** Records the application context as the loader's settings. */
    public void startInitialization(Context applicationContext) {
        if (this.settings == null) {
            this.settings = applicationContext.getApplicationContext();
        }
    }
}
