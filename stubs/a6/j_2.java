// Stand-in for flutter_webrtc's audio switch settings (Flutter plugin, renamed): the preferred device list.
package a6;

import java.util.List;

public final class j_2 {
    public List a;
}
