/*
 * Draws a PatternPaint as one 8 x 8 bitmap tile and encodes that tile as PNG.
 */
package app.core;

import android.graphics.Bitmap;

public final class PatternRenderer {
    /**
     * Renders one 8 x 8 tile of the pattern as PNG.
     */
    public static byte[] render(PatternPaint pattern) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Shift binds tighter than &, so x = 0 tests the top bit of the row; sign extension of the
        // byte never reaches the masked bit.
        for (int y = 0; y < 8; y++)
            for (int x = 0; x < 8; x++)
                bitmap.setPixel(x, y, (pattern.rows[y] >> 7 - x & 1) != 0 ? pattern.foreground.argb : pattern.background.argb);
        return ImageUtils.toPng(bitmap);
    }
}
