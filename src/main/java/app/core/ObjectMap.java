package app.core;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Map from int keys to values in insertion order. put with add set fails on a key that is
 * already present; without it the value is replaced.
 */
public class ObjectMap<T> extends LinkedHashMap<Integer, T> {
    public ObjectMap(int capacity) {
        super(Math.max(capacity, 1));
    }

    public void put(int key, T value, boolean add) {
        if (add && containsKey(key))
            throw new IllegalArgumentException("An item with the same key has already been added.");
        put(key, value);
    }

    @Override
    public ValueCollection values() {
        return new ValueCollection();
    }

    /**
     * The values in key order, backed by the map.
     */
    public class ValueCollection extends AbstractCollection<T> {
        @Override
        public ValueIterator iterator() {
            return new ValueIterator();
        }

        @Override
        public int size() {
            return ObjectMap.this.size();
        }

        public class ValueIterator implements Iterator<T> {
            public final Iterator<T> source = ObjectMap.super.values().iterator();

            @Override
            public boolean hasNext() {
                return source.hasNext();
            }

            @Override
            public T next() {
                return source.next();
            }
        }
    }
}
