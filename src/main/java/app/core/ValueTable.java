/*
 * Two parallel lists keep each key and its value at the same index; lookups scan the keys in order
 * with equals.
 */
package app.core;

import java.util.ArrayList;

/**
 * Keys in insertion order with a double value each.
 */
public final class ValueTable<K> {
    public final ArrayList<K> keys = new ArrayList<>();
    public final ArrayList<Double> values = new ArrayList<>();

    public int indexOf(K key) {
        return keys.indexOf(key);
    }

    public double get(K key) {
        // A missing key gives index -1, so values.get throws IndexOutOfBoundsException instead of
        // returning a default.
        return values.get(indexOf(key));
    }

    public void put(K key, double value, boolean add) {
        int index = indexOf(key);
        // A new key is appended to both lists; an existing key throws when add is true, and
        // otherwise its value is replaced at the same index.
        if (index < 0) {
            keys.add(key);
            values.add(value);
        } else if (add) {
            throw new IllegalArgumentException("An item with the same key has already been added.");
        } else {
            values.set(index, value);
        }
    }
}
