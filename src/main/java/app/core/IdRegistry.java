/*
 * Assigns string ids to objects. An item equal to one already registered gets the same id again;
 * otherwise the owning exporter supplies a fresh string for this registry's kind. Iteration yields
 * the id and item pairs.
 */
package app.core;

import java.util.Iterator;
import java.util.Map;

/**
 * Gives each registered object an id, named by the exporter for the registry's kind.
 */
public final class IdRegistry<T> implements Iterable<Map.Entry<String, T>> {
    public SvgExporterBase owner;
    public int kind;
    public TableDirectory<T> entries = new TableDirectory<>(true);

    public IdRegistry(SvgExporterBase owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public String idOf(T item) {
        // Uses a linear scan with equals, so the cost grows with the number of registered items.
        for (Map.Entry<String, T> entry : entries)
            if (entry.getValue().equals(item))
                return entry.getKey();
        String id = owner.lookupString(kind);
        entries.add(id, item);
        return id;
    }

    @Override
    public Iterator<Map.Entry<String, T>> iterator() {
        return entries.iterator();
    }
}
