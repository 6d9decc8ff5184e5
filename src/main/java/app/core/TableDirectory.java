/*
 * A NamedMap whose keys pass through keyOf before they are stored or looked up, so put and indexOf
 * agree on the stored form. It iterates as map entries and hands out its keys and values as newly
 * built lists.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Ordered name map that can be iterated as entries; count follows the number of entries.
 */
public class TableDirectory<T> extends NamedMap<T> implements Iterable<Map.Entry<String, T>> {
    /**
     * Refreshed from size() only by put below, so other ways of changing the map leave it as it
     * was.
     */
    public int count;

    public TableDirectory(boolean caseSensitive) {
        super(caseSensitive);
    }

    @Override
    public T put(String key, T value) {
        T previous = super.put(keyOf(key), value);
        count = size();
        return previous;
    }

    public void add(String key, T value) {
        put(key, value, true);
    }

    public int indexOf(String key) {
        // Searches a fresh copy of the keys in iteration order and returns -1 when the key is
        // absent.
        return keys().indexOf(keyOf(key));
    }

    public ArrayList<String> keys() {
        return new ArrayList<>(keySet());
    }

    public ArrayList<T> getRecords() {
        return new ArrayList<>(values());
    }

    @Override
    public Iterator<Map.Entry<String, T>> iterator() {
        return entrySet().iterator();
    }
}
