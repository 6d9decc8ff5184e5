package app.core;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The contents of a file, read into memory; path is the file they came from.
 */
public final class FileByteStream extends DataStream {
    public final String path;

    public FileByteStream(String path) throws IOException {
        this(path, Files.readAllBytes(Paths.get(path)));
    }

    private FileByteStream(String path, byte[] data) {
        super(data, 0, data.length);
        this.path = path;
    }
}
