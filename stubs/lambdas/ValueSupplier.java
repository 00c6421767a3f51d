// Stand-in for a Kotlin lambda class (renamed): a function of no arguments returning the value it holds.
package lambdas;

import functions.TypedValue;

public final class ValueSupplier implements TypedValue {
    public final Object value;

    public ValueSupplier(int kind, Object value) {
        this.value = value;
    }

    @Override
    public Object invoke() {
        return this.value;
    }
}
