/*
 * Each method makes a single ImageUtils call and returns its result. Null paths, failures and
 * recycling are therefore handled as that library handles them, with false or null reporting a
 * failure.
 */
package util;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;

import java.io.File;

/** Bitmap helpers of the app, handing on to utilcodex's ImageUtils. */
public class BitmapLoader {

    public static Bitmap decodeBitmap(String path) {
        return ImageUtils.getBitmap(path);
    }

    public static boolean save(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        return ImageUtils.save(bitmap, path, format);
    }

    /**
     * The recycle flag is passed on, so ImageUtils decides whether the bitmap is freed after
     * saving.
     */
    public static boolean saveToFile(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality,
                                     boolean recycle) {
        return ImageUtils.save(bitmap, file, format, quality, recycle);
    }

    /**
     * The kept area starts at x, y in pixels and spans width by height.
     */
    public static Bitmap crop(Bitmap bitmap, int x, int y, int width, int height, boolean recycle) {
        return ImageUtils.clip(bitmap, x, y, width, height, recycle);
    }

    public static boolean isImage(String path) {
        return ImageUtils.isImage(path);
    }
}
