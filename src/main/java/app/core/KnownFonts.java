/*
 * Exposes a fixed list of font family names as a static array.
 */
package app.core;

/**
 * Families of the core fonts commonly installed with Windows and Office.
 */
public final class KnownFonts {
    public static final String[] names = {
        "Arial", "Arial Black", "Arial Narrow", "Book Antiqua", "Bookman Old Style", "Calibri", "Cambria", "Cambria Math",
        "Candara", "Century Gothic", "Comic Sans MS", "Consolas", "Constantia", "Corbel", "Courier New", "Franklin Gothic Medium",
        "Garamond", "Georgia", "Impact", "Lucida Console", "Lucida Sans Unicode", "Microsoft Sans Serif", "Palatino Linotype",
        "Segoe UI", "Symbol", "Tahoma", "Times New Roman", "Trebuchet MS", "Verdana", "Webdings", "Wingdings", "MS Gothic",
        "MS Mincho", "SimSun", "SimHei", "MingLiU", "Batang", "Gulim", "Malgun Gothic", "Meiryo", "Yu Gothic"
    };

    /**
     * A private constructor keeps the class from being instantiated, so it serves only as a holder
     * for the names array.
     */
    private KnownFonts() {
    }
}
