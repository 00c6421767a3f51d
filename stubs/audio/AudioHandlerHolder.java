// Stand-in for flutter_webrtc's audio helper that holds its reply handler (renamed).
package audio;

import android.os.Handler;

public class AudioHandlerHolder {
    public Handler handler;
}
