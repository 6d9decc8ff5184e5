package app.core;

import java.util.ArrayList;

public final class StorageContainer {
    public ArrayList<DirectoryEntry> entries;

    public StorageContainer(int capacity) {
        this.entries = new ArrayList<>(capacity);
    }

    public DirectoryEntry getEntry(int index) {
        return index >= 0 && index < entries.size() ? entries.get(index) : null;
    }

    /**
     * The first entry with the given name, compared without case as compound files do, or null.
     */
    public DirectoryEntry find(String name) {
        for (DirectoryEntry entry : entries) {
            if (name.equalsIgnoreCase(entry.name)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * The entry with the given id as seen from entry, or null for -1 (no entry) or the entry
     * itself.
     */
    public DirectoryEntry getRelative(DirectoryEntry entry, int id) {
        DirectoryEntry related = getEntry(id);
        return related == entry ? null : related;
    }
}
