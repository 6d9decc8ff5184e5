/*
 * Holds the code-to-glyph mapping and the language field that Format4Reader returns for a format 4
 * cmap subtable.
 */
package app.core;

public final class Format4Data {
    public final IdTable<Integer> mapping;
    public final int language;

    public Format4Data(IdTable<Integer> mapping, int language) {
        this.mapping = mapping;
        this.language = language;
    }
}
