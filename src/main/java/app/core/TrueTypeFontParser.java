/*
 * Font base that keeps the MatrixNode it was built from.
 */
package app.core;

public final class TrueTypeFontParser extends TrueTypeFontBase {
    public final MatrixNode source;

    public TrueTypeFontParser(MatrixNode source) {
        this.source = source;
    }
}
