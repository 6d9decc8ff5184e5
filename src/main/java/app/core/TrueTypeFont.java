/*
 * Builds a font by running TrueTypeFontParser over a MatrixNode and taking over the parser's name
 * and tables.
 */
package app.core;

public final class TrueTypeFont extends TrueTypeFontBase {
    public static final int VERSION;

    static {
        VERSION = 0;
    }

    public TrueTypeFont(final MatrixNode node) {
        final TrueTypeFontBase parser = new TrueTypeFontParser(node);
        this.name = parser.name;
        this.setTables(parser.tables);
    }
}
