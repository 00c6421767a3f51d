// Stand-in for twilio audioswitch's AudioSwitch (API 31+, renamed).
package r5;

import android.content.Context;

import java.util.List;

public final class m_2 extends e {
    public m_2(Context context, a6.h focusListener, Object audioDeviceManager, E0.N_2 logger, List preferredDevices, k_2 headsetManager, int kind) {
    }
}
