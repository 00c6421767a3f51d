// Stand-in for twilio audioswitch's AbstractAudioSwitch (flutter_webrtc's dependency, renamed): start, activate, select, stop.
package r5;

import java.util.List;

public abstract class e {
    public List preferredDevices;
    public boolean started;
    public boolean active;

    public void l(Object listener) {
    }

    /** Activates audio routing. */
    public void b() {
        active = true;
    }

    /** Deactivates audio routing. */
    public void c() {
        active = false;
    }

    /** Starts with the preferred devices. */
    public void j(List preferredDevices) {
        this.preferredDevices = preferredDevices;
        started = true;
    }
}
