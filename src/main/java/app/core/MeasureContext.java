/*
 * Bundles the font mapper with the default text layout so measuring code can read both together.
 */
package app.core;

public final class MeasureContext {
    public final FontMapper fonts;
    public final TextLayout defaultFont;

    public MeasureContext(FontMapper fonts, TextLayout defaultFont) {
        this.fonts = fonts;
        this.defaultFont = defaultFont;
    }
}
