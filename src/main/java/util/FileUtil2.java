/*
 * Each method is one FileUtils call whose result it returns unchanged. The boolean results are
 * that library's success flags.
 */
package util;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

/** File helpers of the app, handing on to utilcodex's FileUtils. */
public class FileUtil2 {

    public static File getFileByPath(String path) {
        return FileUtils.getFileByPath(path);
    }

    public static String getFileName(String path) {
        return FileUtils.getFileName(path);
    }

    public static String getFileExtension(String path) {
        return FileUtils.getFileExtension(path);
    }

    public static String getFileSize(String path) {
        return FileUtils.getSize(path);
    }

    /**
     * This overload takes a File in place of a path.
     */
    public static String getFileSize(File file) {
        return FileUtils.getSize(file);
    }

    /**
     * The filter decides which entries are kept, e.g. FileListFilter keeps files and skips
     * folders. recursive also searches sub-folders.
     */
    public static List<File> listFiles(File dir, FileFilter filter, boolean recursive) {
        return FileUtils.listFilesInDirWithFilter(dir, filter, recursive);
    }

    public static boolean copy(String srcPath, String destPath) {
        return FileUtils.copy(srcPath, destPath);
    }

    public static boolean deleteFile(String path) {
        return FileUtils.delete(path);
    }

    /**
     * newName is passed on as given next to the old path.
     */
    public static boolean renameFile(String path, String newName) {
        return FileUtils.rename(path, newName);
    }
}
