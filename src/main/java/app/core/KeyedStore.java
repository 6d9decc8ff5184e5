package app.core;

import java.util.LinkedHashMap;

/**
 * Values by key, in insertion order.
 */
public final class KeyedStore extends LinkedHashMap<Object, Object> {
    public KeyedStore(int capacity) {
        super(Math.max(capacity, 1));
    }
}
