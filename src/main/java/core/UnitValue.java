package core;

/**
 * The one value of functions that return nothing.
 */
public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }

    @Override
    public final String toString() {
        return "kotlin.Unit";
    }
}
