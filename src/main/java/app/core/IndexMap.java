package app.core;

/**
 * Glyph entries by glyph index, with the loca offsets of the glyphs in table (one more than glyphs).
 */
public final class IndexMap extends ObjectMap<EnumeratorEntry> {
    public final IntList table;

    public IndexMap(IntList table) {
        super(Math.max(table.size - 1, 1));
        this.table = table;
    }
}
