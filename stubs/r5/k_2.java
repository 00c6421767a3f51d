// Stand-in for twilio audioswitch's Bluetooth headset manager (renamed): holds what it was built with.
package r5;

import android.content.Context;
import android.media.AudioManager;

public final class k_2 {
    public k_2(Context context, E0.N_2 logger, AudioManager audioManager, a6.h focusListener) {
    }
}
