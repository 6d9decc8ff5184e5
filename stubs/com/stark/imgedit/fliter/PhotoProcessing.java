/*
 * Stand-in for the maker's image-edit SDK filters (not served): the twelve filters of the app's
 * list (R.array.filters, in that order), each a colour matrix drawn over the bitmap in place.
 * Filter 0 is the original picture and leaves it as it is.
 */
package com.stark.imgedit.fliter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class PhotoProcessing {

    public static void applyFilter(Bitmap bitmap, int filterIndex) {
        ColorMatrix matrix = filter(filterIndex);
        if (matrix == null) {
            return;
        }
        Bitmap source = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        new Canvas(bitmap).drawBitmap(source, 0, 0, paint);
        source.recycle();
    }

    private static ColorMatrix filter(int index) {
        switch (index) {
            case 1: // mono
                return saturation(0f);
            case 2: // dream: soft violet
                return then(saturation(0.7f), scale(1.1f, 0.9f, 1.25f, 0, 0, 0));
            case 3: // vintage: faded and warm
                return then(saturation(0.5f), scale(0.85f, 0.85f, 0.85f, 40, 25, 5));
            case 4: // noir: grey with hard contrast
                return then(saturation(0f), scale(1.5f, 1.5f, 1.5f, -64, -64, -64));
            case 5: // fade: pale with lifted shadows
                return then(saturation(0.6f), scale(0.75f, 0.75f, 0.75f, 60, 60, 60));
            case 6: // sepia
                return new ColorMatrix(new float[]{
                        0.393f, 0.769f, 0.189f, 0, 0,
                        0.349f, 0.686f, 0.168f, 0, 0,
                        0.272f, 0.534f, 0.131f, 0, 0,
                        0, 0, 0, 1, 0});
            case 7: // cool
                return scale(0.9f, 1f, 1.15f, 0, 0, 10);
            case 8: // green
                return tint(0, 255, 0);
            case 9: // blue
                return tint(0, 0, 255);
            case 10: // red
                return tint(255, 0, 0);
            case 11: // yellow
                return tint(255, 255, 0);
            default:
                return null;
        }
    }

    private static ColorMatrix saturation(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix;
    }

    private static ColorMatrix scale(float r, float g, float b, float addR, float addG, float addB) {
        return new ColorMatrix(new float[]{
                r, 0, 0, 0, addR,
                0, g, 0, 0, addG,
                0, 0, b, 0, addB,
                0, 0, 0, 1, 0});
    }

    /** Three parts of the picture to one part of the colour. */
    private static ColorMatrix tint(int r, int g, int b) {
        return scale(0.75f, 0.75f, 0.75f, r * 0.25f, g * 0.25f, b * 0.25f);
    }

    private static ColorMatrix then(ColorMatrix first, ColorMatrix second) {
        first.postConcat(second);
        return first;
    }
}
