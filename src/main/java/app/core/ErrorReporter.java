/*
 * Holds one Outline whose scale is fixed at construction, together with a pen position, minimum
 * coordinates and a growing list of points.
 */
package app.core;

import java.util.ArrayList;

/**
 * Collects the outline of one glyph, scaled from font units.
 */
public final class ErrorReporter {
    public final Outline outline;

    public ErrorReporter(float scale) {
        this.outline = new Outline(scale);
    }

    public static final class Outline {
        public final float scale;
        public int penX;
        public int penY;
        public int minX;
        public int minY;
        public ArrayList<GlyphPoint> points = new ArrayList<>();

        public Outline(float scale) {
            this.scale = scale;
        }

        /**
         * Returns null instead of throwing for an index outside the list, such as -1 or the list
         * size.
         */
        public GlyphPoint pointAt(int index) {
            return index >= 0 && index < points.size() ? points.get(index) : null;
        }
    }
}
