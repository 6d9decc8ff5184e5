package app.core;

import java.io.IOException;
import java.io.OutputStream;

public final class Streams {
    private Streams() {
    }

    /**
     * Copies source from its current offset to its end.
     */
    public static void copy(ByteStream source, OutputStream target) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = source.read(buffer, 0, buffer.length)) > 0) {
            target.write(buffer, 0, count);
        }
    }
}
