// Stand-in for ML Kit logging's legacy model kind enum (renamed).
package mlevents;

public enum ModelCategory {
    TYPE_UNKNOWN,
    BASE_TRANSLATE,
    CUSTOM,
    BASE_DIGITAL_INK
}
