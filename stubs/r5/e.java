// Stand-in for twilio audioswitch's AbstractAudioSwitch (flutter_webrtc's dependency, renamed): start, activate, select, stop.
package r5;

import java.util.List;

public abstract class e {
    public void l(Object listener) {
    }

    /** Activates audio routing. */
    public void b() {
    }

    /** Deactivates audio routing. */
    public void c() {
    }

    /** Starts with the preferred devices. */
    public void j(List preferredDevices) {
    }
}
