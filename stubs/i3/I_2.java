// Stand-in for Guava's ImmutableList (renamed): p is copyOf.
package i3;

import java.util.AbstractList;
import java.util.Collection;

public final class I_2 extends AbstractList<Object> {
    private final Object[] items;

    private I_2(Object[] items) {
        this.items = items;
    }

    /**
     * Null elements are kept here, whereas Guava's copyOf throws NullPointerException on them.
     */
    public static I_2 p(Collection<?> items) {
        return new I_2(items.toArray());
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
