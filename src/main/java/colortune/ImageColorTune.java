package colortune;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * A tuned copy of a picture through one colour matrix: saturation (1 leaves it), then brightness as
 * a factor on the colours (1 leaves them), then contrast spreading them about mid-grey (0 leaves them).
 */
public class ImageColorTune {

    public static Bitmap adjust(Bitmap src, float brightness, float saturation, float contrast) {
        if (src == null) {
            return null;
        }
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        ColorMatrix bright = new ColorMatrix();
        bright.setScale(brightness, brightness, brightness, 1f);
        matrix.postConcat(bright);
        float spread = 1f + contrast;
        float shift = 128f * (1f - spread);
        matrix.postConcat(new ColorMatrix(new float[]{
                spread, 0, 0, 0, shift,
                0, spread, 0, 0, shift,
                0, 0, spread, 0, shift,
                0, 0, 0, 1, 0}));
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        return out;
    }
}
