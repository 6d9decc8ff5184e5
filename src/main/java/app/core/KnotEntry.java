/*
 * Refers to one segment of a KnotList by its index in that list.
 */
package app.core;

public final class KnotEntry {
    public final KnotList list;
    public final int index;

    public KnotEntry(KnotList list, int index) {
        this.list = list;
        this.index = index;
    }
}
