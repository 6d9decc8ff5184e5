/*
 * Holds a font with the ascent and descent copied from its metrics. scaledOffset turns font units
 * into size units; for example, 512 units at size 12 with 1024 units per em gives 6.
 */
package core;

import app.core.Enumerator;

/**
 * A font program with its ascent and descent in font units.
 */
public class FontFace {
    public final Enumerator font;
    public final float ascent;
    public final float descent;

    public FontFace(Enumerator font) {
        this.font = font;
        this.ascent = font.metrics.ascent;
        this.descent = font.metrics.descent;
    }

    public float scaledOffset(float units, float fontSize) {
        return units * fontSize / font.unitsPerEm;
    }

    public boolean hasGlyph(int codePoint) {
        return font.tables.lookup(codePoint) != null;
    }
}
