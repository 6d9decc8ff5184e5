/*
 * Lists the device's images or videos from MediaStore as SelectMediaEntity items, each holding a
 * file path and a content URI.
 */
package media;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.stark.picselect.entity.SelectMediaEntity;

import java.util.ArrayList;
import java.util.List;

/** The phone's pictures (type 1) or videos (type 2) from MediaStore, newest first. */
public class ImageQueryHelper {

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    public static List<SelectMediaEntity> queryMedia(Context context, int type) {
        // Any type other than TYPE_VIDEO, including an unknown value, queries images.
        Uri collection = type == TYPE_VIDEO ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA};
        List<SelectMediaEntity> media = new ArrayList<>();
        // try-with-resources closes the cursor. A null cursor skips the loop and gives an empty
        // list. Rows arrive sorted by DATE_MODIFIED, newest first.
        try (Cursor cursor = context.getContentResolver().query(collection, projection, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // Columns 0 and 1 are _ID and DATA, in projection order. Appending id 42 to the
                // collection URI gives a content URI ending in /42.
                Uri uri = ContentUris.withAppendedId(collection, cursor.getLong(0));
                media.add(new SelectMediaEntity(cursor.getString(1), uri.toString()));
            }
        }
        return media;
    }
}
