/*
 * Maps int keys to values in two parallel arrays kept sorted by key, so lookups binary search the
 * first count slots. put replaces a value or inserts at the point the search reports. append skips
 * the search when the key is above the last one. insert shifts later entries right and grows both
 * arrays when full.
 */
package app.core;

import java.util.Arrays;

public class IdTable<T> {
    public int[] keys;
    public Object[] values;
    public int count;
    public int size;

    public IdTable() {
        this(4);
    }

    public IdTable(int capacity) {
        keys = new int[capacity];
        values = new Object[capacity];
    }

    public int indexOf(int key) {
        // Only the first count slots are searched, since the slots beyond them hold defaults or
        // stale data. A miss returns -(insertion point) - 1.
        return Arrays.binarySearch(keys, 0, count, key);
    }

    public boolean containsKey(int key) {
        return indexOf(key) >= 0;
    }

    public boolean contains(int key) {
        return containsKey(key);
    }

    public T get(int key) {
        int index = indexOf(key);
        return index < 0 ? null : valueAt(index);
    }

    public Integer keyAt(int index) {
        return keys[index];
    }

    @SuppressWarnings("unchecked")
    public T valueAt(int index) {
        return (T) values[index];
    }

    public void put(int key, T value) {
        put(key, value, false);
    }

    /**
     * When add is true, an existing key throws instead of being overwritten.
     */
    public void put(int key, T value, boolean add) {
        int index = indexOf(key);
        if (index >= 0) {
            if (add) {
                throw new IllegalArgumentException("An item with the same key has already been added.");
            }
            values[index] = value;
        } else {
            // With keys {2, 5}, key 3 gives -2, so the entry goes in at index 1.
            insert(-index - 1, key, value);
        }
    }

    public void append(int key, T value) {
        // A key not above the last one falls back to the searched put. After {2, 5}, appending 5
        // replaces, 3 inserts at index 1, and 7 goes straight to the end.
        if (count > 0 && key <= keys[count - 1]) {
            put(key, value);
        } else {
            insert(count, key, value);
        }
    }

    private void insert(int index, int key, T value) {
        if (count == keys.length) {
            // Doubles the capacity with a floor of 4, so a table built with capacity 0 still
            // grows: 0 becomes 4, and 4 becomes 8.
            int capacity = Math.max(4, count * 2);
            keys = Arrays.copyOf(keys, capacity);
            values = Arrays.copyOf(values, capacity);
        }
        System.arraycopy(keys, index, keys, index + 1, count - index);
        System.arraycopy(values, index, values, index + 1, count - index);
        keys[index] = key;
        values[index] = value;
        count++;
        size = count;
    }
}
