package app.core;

/**
 * A resource of a page written on its own: shared parts go to the one stream all shared parts
 * use, which stays open.
 */
public final class PartEntry {
    public final String name;
    public final boolean shared;

    public PartEntry(String name, boolean shared) {
        this.name = name;
        this.shared = shared;
    }
}
