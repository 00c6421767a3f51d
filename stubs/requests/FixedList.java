// Stand-in for Guava's RegularImmutableList (renamed): a read-only list of the first count array slots.
package requests;

import java.util.AbstractList;
import java.util.Objects;

public final class FixedList extends AbstractList<Object> {
    public static final FixedList EMPTY = new FixedList(0, new Object[0]);
    private final int count;
    private final Object[] elements;

    public FixedList(int count, Object[] elements) {
        this.count = count;
        this.elements = elements;
    }

    @Override
    public Object get(int index) {
        return elements[Objects.checkIndex(index, count)];
    }

    @Override
    public int size() {
        return count;
    }
}
