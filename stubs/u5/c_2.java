// Stand-in for twilio audioswitch's AudioDeviceManager (renamed): holds what it was built with.
package u5;

import android.media.AudioManager;
import android.os.Handler;

public class c_2 {
    public c_2(AudioManager audioManager, Handler handler, E0.N_2 logger) {
    }
}
