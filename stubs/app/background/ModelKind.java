// Stand-in for ML Kit logging's model kind enum (renamed).
package app.background;

public enum ModelKind {
    TYPE_UNKNOWN,
    BASE_TRANSLATE,
    CUSTOM,
    BASE_DIGITAL_INK
}
