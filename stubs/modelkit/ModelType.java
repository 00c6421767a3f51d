// Stand-in for ML Kit common's ModelType (renamed), in the order the code relies on: 2 translate, 4 custom, 5 digital ink.
package modelkit;

public enum ModelType {
    UNKNOWN,
    BASE,
    TRANSLATE,
    AUTOML,
    CUSTOM,
    DIGITAL_INK
}
