/*
 * Iterates the given array from index 0 in order, throwing NoSuchElementException past the end.
 * index is public, so callers can move the position; remove keeps Iterator's default.
 */
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayIterator implements Iterator<Object> {
    public final Object[] items;
    public int index;

    public ArrayIterator(Object[] items) {
        this.items = items;
    }

    @Override
    public boolean hasNext() {
        return index < items.length;
    }

    @Override
    public Object next() {
        if (index >= items.length)
            throw new NoSuchElementException();
        return items[index++];
    }
}
