// Stand-in for kotlin.collections.builders.ListBuilder.Itr (Kotlin stdlib, renamed; internal there): the builder's list iterator.
package e6;

import java.util.ListIterator;

public final class a_2<E> implements ListIterator<E> {
    private final ListIterator<E> items;

    public a_2(ListIterator<E> items) {
        this.items = items;
    }

    @Override
    public boolean hasNext() {
        return this.items.hasNext();
    }

    @Override
    public E next() {
        return this.items.next();
    }

    @Override
    public boolean hasPrevious() {
        return this.items.hasPrevious();
    }

    @Override
    public E previous() {
        return this.items.previous();
    }

    @Override
    public int nextIndex() {
        return this.items.nextIndex();
    }

    @Override
    public int previousIndex() {
        return this.items.previousIndex();
    }

    @Override
    public void remove() {
        this.items.remove();
    }

    @Override
    public void set(E element) {
        this.items.set(element);
    }

    @Override
    public void add(E element) {
        this.items.add(element);
    }
}
