package app.core;

import java.util.HashMap;

/**
 * Items with the position each was added at.
 */
public final class IndexedSet<T> {
    public final HashMap<T, Integer> map = new HashMap<>();

    public void add(T item) {
        map.putIfAbsent(item, map.size());
    }
}
