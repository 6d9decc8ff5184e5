package util;

import android.net.Uri;

import com.blankj.utilcode.util.UriUtils;

import java.io.File;

/** The file behind a content or file uri, through utilcodex's UriUtils. */
public class UriUtil {

    public static File toFile(Uri uri) {
        return UriUtils.uri2File(uri);
    }
}
