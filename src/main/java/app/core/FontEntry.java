/*
 * Base type for registry entries, recording whether the font is a system font and which
 * FontRegistry it belongs to; both are fixed at construction.
 */
package app.core;

public abstract class FontEntry {
    public final boolean systemFont;
    public final FontRegistry registry;

    public FontEntry(boolean systemFont, FontRegistry registry) {
        this.systemFont = systemFont;
        this.registry = registry;
    }
}
