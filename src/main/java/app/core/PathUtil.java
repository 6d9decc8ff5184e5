/*
 * Static file-path helpers over java.io.File: existence checks, absolute resolution, separator
 * normalization and a local-target test.
 */
package app.core;

import java.io.File;

public final class PathUtil {
    public static boolean isFile(String path) {
        return new File(path).isFile();
    }

    public static boolean isDirectory(String path) {
        return new File(path).isDirectory();
    }

    public static boolean isLocalPath(String target) {
        // A target is local when it has no scheme separator or uses the file scheme; null is not
        // local.
        return target != null && (!target.contains("://") || target.startsWith("file:"));
    }

    public static String resolveFile(String path) {
        return new File(path).getAbsolutePath();
    }

    public static String resolveDirectory(String path) {
        String resolved = resolveFile(path);
        // Ensures one trailing platform separator, so names can be appended directly.
        return resolved.endsWith(File.separator) ? resolved : resolved + File.separator;
    }

    public static String normalize(String path) {
        return path.replace('\\', '/');
    }
}
