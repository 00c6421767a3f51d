/*
 * Read-only list view over a shared array in which this list's elements sit in alternating slots
 * starting at offset. The length field counts elements, not slots, so the array must hold at least
 * offset + 2 * length - 1 slots.
 */
package app.background;

import java.util.Objects;

public final class ArraySubList extends ImmutableListBase {
    public final transient Object[] elements;
    public final transient int offset;
    public final transient int length;

    public ArraySubList(Object[] elements, int offset, int length) {
        this.elements = elements;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object get(int index) {
        // The index is checked against length before any array access, so an index past the end
        // fails here even when the array still has slots. For example, index 2 with offset 1 reads
        // elements[5].
        IndexChecks.checkElementIndex(index, length);
        // Every second slot of the array, starting at offset, belongs to this list.
        int elementIndex = index + index + offset;
        Object element = elements[elementIndex];
        // A null slot throws NullPointerException instead of being returned, so get never yields
        // null.
        Objects.requireNonNull(element);
        return element;
    }

    @Override
    public final int size() {
        return length;
    }
}
