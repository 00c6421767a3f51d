// Stand-in for twilio audioswitch's legacy AudioSwitch (before API 31, renamed).
package r5;

import android.content.Context;

import java.util.List;

public final class l_2 extends e {
    public l_2(Context context, boolean loggingEnabled, a6.h focusListener, List preferredDevices) {
    }
}
