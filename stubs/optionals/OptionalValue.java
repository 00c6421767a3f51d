// Stand-in for an optional value (Guava-style Optional, renamed): present or absent.
package optionals;

public final class OptionalValue {
    public Object value;

    public boolean isPresent() {
        return this.value != null;
    }

    public Object get() {
        if (this.value == null) {
            throw new IllegalStateException("Optional.get() cannot be called on an absent value");
        }
        return this.value;
    }
}
