package app.core;

import java.util.ArrayList;

/**
 * The layers of a COLR glyph, bottom first.
 */
public final class ColorGlyph {
    public final ArrayList<ColorLayer> layers;

    public ColorGlyph(ArrayList<ColorLayer> layers) {
        this.layers = layers;
    }
}
