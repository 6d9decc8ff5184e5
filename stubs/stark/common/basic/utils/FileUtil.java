/*
 * Stand-in for the maker's SDK file helper (not served): a new file path in a folder of the app's
 * own files (the folder util.StoragePathUtil.getBasePath() names), named by the time it was asked for.
 */
package stark.common.basic.utils;

import com.blankj.utilcode.util.PathUtils;

import java.io.File;

public class FileUtil {

    public static String generateFilePath(String dirName, String extension) {
        File dir = new File(PathUtils.getInternalAppFilesPath() + dirName);
        dir.mkdirs();
        String stamp = String.valueOf(System.currentTimeMillis());
        File file = new File(dir, stamp + extension);
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, stamp + "_" + i + extension);
        }
        return file.getPath();
    }
}
