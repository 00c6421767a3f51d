// Stand-in for ExoPlayer's (media3) AudioCapabilitiesReceiver (renamed): keeps the latest state read from a broadcast.
package broadcasts;

public class StateMonitor {
    public Object source;
    public Object filter;

    public void update(Object state) {
    }
}
