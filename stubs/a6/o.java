// Stand-in for flutter_webrtc's audio recorder holder (Flutter plugin, renamed): its main-thread handler.
package a6;

import android.os.Handler;
import android.os.Looper;

public final class o {
    public final Handler u = new Handler(Looper.getMainLooper());
}
