// Stand-in for ML Kit's language identification event types (logging proto, renamed).
package Y2;

public enum L2_2 {
    ON_DEVICE_LANGUAGE_IDENTIFICATION_CREATE
}
