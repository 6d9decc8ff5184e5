package app.core;

import java.util.TreeSet;

/**
 * A font used by an SVG document and the characters drawn with it.
 */
public final class GlyphEntry {
    public Enumerator glyph;
    public TreeSet<Integer> codes = new TreeSet<>();
    public boolean hidden;

    public GlyphEntry(Enumerator glyph) {
        this.glyph = glyph;
    }
}
