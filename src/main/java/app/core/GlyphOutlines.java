/*
 * Builds outlines, scaled to the layout's font size, for the glyphs that a set of glyph runs uses.
 * The constructor adds the glyph id of each position in every run to a collector from the layout's
 * font and hands it to buildGlyphs. buildGlyphs builds the collected glyphs once and turns each
 * into a path. It can rotate the path with Wrapper.wrap and flatten it through a PathCollector,
 * then scales it and stores it under the collector's key.
 */
package app.core;

import svg.GlyphPosition;
import svg.GlyphRun;

public final class GlyphOutlines {

    public TextLayout textLayout;
    public ObjectMap<Item> glyphCache;

    public GlyphOutlines(TextLayout textLayout, GlyphRun[] runs, Context2 context2) {
        this.textLayout = textLayout;
        GlyphCollector collector = textLayout.trueTypeFont.createCollector(false, false, false);
        for (GlyphRun glyphRun : runs) {
            for (GlyphPosition position : glyphRun.positions) {
                collector.add(position.glyphId);
            }
        }
        glyphCache = buildGlyphs(textLayout, collector, false, false, context2);
    }

    public static ObjectMap<Item> buildGlyphs(TextLayout textLayout, GlyphCollector collector, boolean rotate, boolean flatten, Context2 context2) {
        ObjectMap<ErrorReporter> glyphs = collector.build(context2);
        ObjectMap<Item> glyphPaths = new ObjectMap<>(glyphs.size());
        for (int i = 0; i < collector.ids.count; i++) {
            int unicode = collector.ids.keyAt(i);
            int glyphID = collector.ids.valueAt(i).intValue();
            // The first path stored for a key is kept, and ids for which collector.build returned
            // no glyph are skipped.
            if (!glyphPaths.containsKey(unicode) && glyphs.containsKey(glyphID)) {
                ErrorReporter glyph = glyphs.get(glyphID);
                ClipPath path = PdfWriter.buildGlyphPath(glyph, true);
                if (rotate) {
                    path = Wrapper.wrap(path, false);
                }
                if (flatten) {
                    PathCollector pathProcessor = new PathCollector();
                    path.emit(pathProcessor);
                    path = pathProcessor.result;
                }
                // Scale the outline to the layout's font size
                float size = textLayout.fontScale / 20480.0F;
                Transform transform = new Transform();
                transform.scale(size, size);

                path.applyTransform(transform);
                glyphPaths.put(unicode, new Item(path), false);
            }
        }
        return glyphPaths;
    }
}
