/*
 * Call phases a tracked connection reports; isCallRinging counts only RINGING.
 */
package alert;

public enum CallState {
    RINGING,
    ACTIVE,
    DISCONNECTED
}
