package util;

import com.blankj.utilcode.util.PathUtils;

/** Root of the app's own files; stark's FileUtil.generateFilePath writes under the same folder. */
public class StoragePathUtil {

    public static String getBasePath() {
        return PathUtils.getInternalAppFilesPath();
    }
}
