// Stand-in for a library's main-thread holder (renamed): one Handler on the main looper.
package threading;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
    private static MainThread instance;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized MainThread get() {
        if (instance == null) {
            instance = new MainThread();
        }
        return instance;
    }
}
