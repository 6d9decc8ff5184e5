/*
 * Reads a GIF logical screen descriptor from the stream in its fixed field order: two 16-bit
 * sizes, the packed flags byte, the background color index and the pixel aspect ratio byte, each
 * taken as unsigned. The sizes also give an android Rect anchored at the origin.
 */
package app.core;

import android.graphics.Rect;

/**
 * The logical screen descriptor of a GIF file.
 */
public final class GifScreenInfo {
    public final int width;
    public final int height;
    public final int flags;
    public final int backgroundIndex;
    public final int aspectRatio;
    public final Rect bounds;

    public GifScreenInfo(WordStream input) {
        // The reads must stay in this order because they follow the descriptor's layout.
        width = input.readShort() & 0xFFFF;
        height = input.readShort() & 0xFFFF;
        flags = input.readByte() & 0xFF;
        backgroundIndex = input.readByte() & 0xFF;
        aspectRatio = input.readByte() & 0xFF;
        bounds = new Rect(0, 0, width, height);
    }

    public int getBackgroundIndex() {
        return backgroundIndex;
    }

    public int getColorBits() {
        // The low three flag bits hold the color table size minus one: flags 0xF7 give 8 bits,
        // which is 256 colors.
        return (flags & 7) + 1;
    }
}
