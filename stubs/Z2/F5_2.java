// Stand-in for ML Kit's translate event types (logging proto, renamed).
package Z2;

public enum F5_2 {
    ON_DEVICE_TRANSLATOR_CREATE
}
