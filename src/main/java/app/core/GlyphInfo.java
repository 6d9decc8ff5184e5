package app.core;

import java.util.ArrayList;

/**
 * The glyph offsets collected for a loca table, and the checksum of the glyf table.
 */
public final class GlyphInfo {
    public ArrayList<Integer> offsets = new ArrayList<>();
    public int checksum;
}
