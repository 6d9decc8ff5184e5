/*
 * Holds a package's parts in a name-keyed map, exposed through an iterable PartList, and leaves
 * writing the package to subclasses. sortParts reorders the map entries with the comparator, which
 * is case-insensitive unless a constructor supplies another.
 */
package app.core;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Parts of a package by name, kept in the order of the sorter once sortParts runs.
 */
public abstract class PartContainer {
    public final PartList parts = new PartList();
    public final Comparator<String> sorter;

    protected PartContainer() {
        this(String.CASE_INSENSITIVE_ORDER);
    }

    protected PartContainer(Comparator<String> sorter) {
        this.sorter = sorter;
    }

    public abstract void writeTo(ByteStream stream);

    public PackageElement getPart(String name) {
        return parts.index.get(name);
    }

    public void sortParts() {
        // The values are copied first so the map can be cleared and refilled while the sorted list
        // is walked; parts sort by their own name field.
        ArrayList<PackageElement> sorted = new ArrayList<>(parts.index.values());
        sorted.sort((a, b) -> sorter.compare(a.name, b.name));
        parts.index.clear();
        for (PackageElement part : sorted) {
            parts.index.put(part.name, part);
        }
    }

    public static final class PartList implements Iterable<PackageElement> {
        public final PartMap index = new PartMap();

        @Override
        public Iterator<PackageElement> iterator() {
            return index.values().iterator();
        }
    }
}
