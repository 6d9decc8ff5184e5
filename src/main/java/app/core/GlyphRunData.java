/*
 * Shapes text with the viewport's current font into one shaped run that has one glyph cluster per
 * code point. A code the font cannot map uses the font's fallback entry. When a spacing value
 * exists for a position, it replaces that glyph's advance; otherwise the font's advance width is
 * used. The result packs the run width with 0 as advance, and the width with the font's line
 * height as extent.
 */
package app.core;

import glyph.GlyphCluster;
import glyph.GlyphPosition;
import java.util.ArrayList;

/**
 * Text shaped with the current font: one cluster per code point. advance packs the pen movement,
 * extent the width and line height.
 */
public final class GlyphRunData {
    public Object shaped;
    public long advance;
    public long extent;

    public static GlyphRunData fromString(String text, boolean mergeable, PointArray spacing, Viewport viewport) {
        return shape(text, text.codePoints().toArray(), mergeable, spacing, viewport);
    }

    public static GlyphRunData fromCodes(int[] codes, PointArray spacing, Viewport viewport) {
        StringBuilder text = new StringBuilder();
        for (int code : codes) {
            text.appendCodePoint(code);
        }
        // Text built from codes is always marked not mergeable.
        return shape(text.toString(), codes, false, spacing, viewport);
    }

    /**
     * Explicit spacing replaces the font's advances and keeps the clusters with the text.
     */
    public static GlyphRunData shape(String text, int[] codes, boolean mergeable, PointArray spacing, Viewport viewport) {
        TextLayout font = viewport.state.getFont();
        Enumerator face = font.trueTypeFont;
        GlyphCluster[] clusters = new GlyphCluster[codes.length];
        for (int i = 0; i < codes.length; i++) {
            EnumeratorEntry entry = face.tables.lookup(codes[i]);
            if (entry == null) {
                entry = (EnumeratorEntry) face.tables.fallbackEntry;
            }
            GlyphPosition position;
            if (spacing != null && i < spacing.size) {
                // Each spacing element carries the float advance in its low 32 bits.
                float advance = Float.intBitsToFloat((int) spacing.get(i));
                // The advance is kept as a float and is also converted to font units, then
                // truncated to a short.
                position = new ScaledGlyphPosition(entry.glyphIndex, advance, (short) font.toFontUnits(advance));
            } else {
                position = new GlyphPosition(entry.glyphIndex, (short) entry.advanceWidth);
            }
            clusters[i] = new GlyphCluster(new int[] { codes[i] }, new GlyphPosition[] { position });
        }
        ArrayList<ShapedRun> runs = new ArrayList<>();
        runs.add(new ShapedRun(font, clusters, 0.0F));
        GlyphRunData data = new GlyphRunData();
        // Passing spacing == null records whether the font's own advances were used.
        data.shaped = new ShapedText(text, face.name, font.styleFlags, spacing == null, mergeable, runs);
        float width = runs.get(0).getWidth();
        data.advance = FloatMath.pack(width, 0.0F);
        data.extent = FloatMath.pack(width, font.getLineHeight());
        return data;
    }
}
