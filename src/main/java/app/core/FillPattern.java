package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * A pattern paint: a bitmap repeated through a shader. The default shader repeats one
 * transparent pixel.
 */
public abstract class FillPattern extends PathCurve {
    public static final Shader defaultShader = new BitmapShader(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), Shader.TileMode.REPEAT,
            Shader.TileMode.REPEAT);

    public Bitmap bitmap;
    public Shader shader;
    public final Paint paint = new Paint();

    public FillPattern() {
        kind = 1;
    }
}
