// Stand-in for flutter_webrtc's AudioSwitchManager (Flutter plugin, renamed): holds the audio switch it built.
package a6;

import android.content.Context;

public final class k_2 {
    public Context a;
    public r5.e d;
    public boolean e;

    /** start: the switch reports device changes to the listener; nothing reports here. */
    public static void a(r5.e audioSwitch, i_2 listener) {
    }
}
