/*
 * Yields items[0] once; the first next sets done, after which hasNext is false and next throws
 * NoSuchElementException. With an empty array, that first next sets done and then throws
 * ArrayIndexOutOfBoundsException.
 */
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates the one element of a single-element array.
 */
public final class SingletonIterator implements Iterator<Object> {
    public final Object[] items;
    public boolean done;

    public SingletonIterator(Object[] items) {
        this.items = items;
    }

    @Override
    public boolean hasNext() {
        return !done;
    }

    @Override
    public Object next() {
        if (done)
            throw new NoSuchElementException();
        done = true;
        return items[0];
    }
}
