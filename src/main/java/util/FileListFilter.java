package util;

import java.io.File;
import java.io.FileFilter;

/** Accepts the files of a folder, not its sub-folders. */
public class FileListFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        return file.isFile();
    }
}
