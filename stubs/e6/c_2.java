// Stand-in for kotlin.collections.builders.ListBuilder (Kotlin stdlib, renamed; internal there): a list to fill, then read.
package e6;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.ListIterator;

public final class c_2<E> extends AbstractList<E> {
    private final ArrayList<E> items = new ArrayList<>();

    @Override
    public E get(int index) {
        return this.items.get(index);
    }

    @Override
    public int size() {
        return this.items.size();
    }

    @Override
    public void add(int index, E element) {
        this.items.add(index, element);
    }

    @Override
    public ListIterator<E> listIterator(int index) {
        return new a_2<>(this.items.listIterator(index));
    }
}
