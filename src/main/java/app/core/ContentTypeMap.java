package app.core;

import java.util.HashMap;

/**
 * A fixed list of names, looked up by exact name; a name not in the list gives -1.
 */
public final class ContentTypeMap {
    public final HashMap<String, Integer> indices = new HashMap<>();

    public ContentTypeMap(String... names) {
        for (int i = 0; i < names.length; i++) {
            indices.putIfAbsent(names[i], i);
        }
    }

    public int indexOf(String name) {
        Integer index = name == null ? null : indices.get(name);
        return index == null ? -1 : index;
    }

    public int lookup(String name) {
        return indexOf(name);
    }
}
