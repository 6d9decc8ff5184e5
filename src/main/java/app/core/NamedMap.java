/*
 * Resolves keys through keyOf before get and the three-argument put, so a case-insensitive map
 * stores each key under its first spelling.
 */
package app.core;

import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * Map from names to values in insertion order; a case-insensitive map finds a key in any case.
 */
public class NamedMap<T> extends LinkedHashMap<String, T> {
    public final boolean caseSensitive;

    public NamedMap(boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
    }

    /**
     * This constructor always makes a case-sensitive map.
     */
    public NamedMap(int capacity) {
        super(Math.max(capacity, 1));
        this.caseSensitive = true;
    }

    /**
     * A case-insensitive map scans every key, so the cost grows with size; for example a lookup of
     * WIDTH finds a stored Width and returns that spelling, and no match returns the key as given.
     */
    public String keyOf(String key) {
        if (!caseSensitive)
            for (String existing : keySet())
                if (existing.equalsIgnoreCase(key))
                    return existing;
        return key;
    }

    /**
     * This overload is chosen only when the argument's static type is String; a call that resolves
     * to get(Object) still matches keys exactly.
     */
    public T get(String key) {
        return super.get(keyOf(key));
    }

    public void put(String key, T value, boolean add) {
        key = keyOf(key);
        // With add set, an existing key throws, in any case for an insensitive map; without it the
        // value replaces the old one under the stored spelling.
        if (add && containsKey(key))
            throw new IllegalArgumentException("An item with the same key has already been added.");
        put(key, value);
    }

    public Collection<T> entries() {
        return values();
    }
}
