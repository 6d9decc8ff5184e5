/*
 * Turns JPEG bytes into a repeating bitmap shader scaled to 0.75 on both axes. If decoding or
 * building the shader throws, FillPattern.defaultShader is used, and the same scale matrix is set
 * on it.
 */
package app.core;

import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Shader;

public final class BitmapPattern extends FillPattern
{
    public static final Matrix SCALED_MATRIX;

    static {
        (SCALED_MATRIX = new Matrix()).setScale(0.75f, 0.75f);
    }

    public BitmapPattern(final byte[] array) {
        Shader bitmapShader = null;
        try {
            this.bitmap = new JpegDecoder(array).bitmap;
            bitmapShader = new BitmapShader(this.bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }
        catch (Exception ex) {
            bitmapShader = FillPattern.defaultShader;
        }
        ((Shader)bitmapShader).setLocalMatrix(BitmapPattern.SCALED_MATRIX);
        this.shader = (Shader)bitmapShader;
        this.paint.setShader(this.shader);
    }
}
