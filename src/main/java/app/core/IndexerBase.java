package app.core;

/**
 * Indexes count entries of a table, starting at offset.
 */
public abstract class IndexerBase {
    public int offset;
    public int count;
    public int flags;
    public IdTable<Integer> table;

    public IndexerBase(int offset, int count, int flags, IdTable<Integer> table) {
        this.offset = offset;
        this.count = count;
        this.flags = flags;
        this.table = table;
    }
}
