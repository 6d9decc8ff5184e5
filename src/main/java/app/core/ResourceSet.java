package app.core;

import java.util.HashMap;

/**
 * Names of the images already stored, by a hash of their data.
 */
public final class ResourceSet {
    public final HashMap<String, String> names;

    public ResourceSet(int capacity) {
        names = new HashMap<>(Math.max(capacity, 1));
    }

    public void put(String hash, String name) {
        names.put(hash, name);
    }

    /**
     * A copy of the names known now.
     */
    public HashMap<String, String> snapshot() {
        return new HashMap<>(names);
    }
}
