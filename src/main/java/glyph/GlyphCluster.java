/*
 * Pairs code points with the glyphs drawn for them. It gives their total width and, across many
 * clusters, their combined text.
 */
package glyph;

/**
 * The glyphs drawn for a group of code points.
 */
public class GlyphCluster {
    public final int[] codes;
    public final GlyphPosition[] positions;

    public GlyphCluster(int[] codes, GlyphPosition[] positions) {
        this.codes = codes;
        this.positions = positions;
    }

    /**
     * Sums each position's advanceUnits * fontSize / unitsPerEm. For example, glyphs of 500 and
     * 250 units at 1000 units per em and size 12 give 6 + 3 = 9. An empty positions array gives 0.
     */
    public float advance(int unitsPerEm, float fontSize) {
        float advance = 0.0F;
        for (GlyphPosition position : positions) {
            advance += position.advance(unitsPerEm, fontSize);
        }
        return advance;
    }

    /**
     * The text of all clusters, in order.
     */
    public static String combine(GlyphCluster[] clusters) {
        StringBuilder text = new StringBuilder();
        for (GlyphCluster cluster : clusters) {
            for (int code : cluster.codes) {
                text.appendCodePoint(code);
            }
        }
        return text.toString();
    }
}
