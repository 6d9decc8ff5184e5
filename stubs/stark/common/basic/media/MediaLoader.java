/*
 * Stand-in for the maker's SDK media loader (not served): the phone's audio files, or its files of
 * the given MIME types, from MediaStore through the app's content resolver, newest first.
 */
package stark.common.basic.media;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stark.common.basic.media.bean.AudioBean;

public class MediaLoader {

    private static final String[] PROJECTION = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE};

    public static List<AudioBean> loadAudio() {
        List<AudioBean> audio = new ArrayList<>();
        for (MediaInfo info : query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null)) {
            audio.add(new AudioBean(info));
        }
        return audio;
    }

    public static List<MediaInfo> loadDoc(List<String> mimeTypes) {
        String selection = MediaStore.MediaColumns.MIME_TYPE + " IN ("
                + TextUtils.join(",", Collections.nCopies(mimeTypes.size(), "?")) + ")";
        return query(MediaStore.Files.getContentUri("external"), selection, mimeTypes.toArray(new String[0]));
    }

    private static List<MediaInfo> query(Uri collection, String selection, String[] args) {
        List<MediaInfo> media = new ArrayList<>();
        try (Cursor cursor = Utils.getApp().getContentResolver().query(collection, PROJECTION, selection, args,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                Uri uri = ContentUris.withAppendedId(collection, cursor.getLong(0));
                media.add(new MediaInfo(cursor.getString(1), cursor.getString(2), uri.toString(), cursor.getLong(3)));
            }
        }
        return media;
    }
}
