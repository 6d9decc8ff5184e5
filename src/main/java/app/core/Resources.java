/*
 * Loads a resource through the class loader of the given class and copies all of its bytes into an
 * in-memory byte stream. Unlike ResourceLoader, it uses the name exactly as given. A missing
 * resource raises IllegalArgumentException, and read errors become UncheckedIOException.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class Resources {
    public static ByteStream open(String name, Class<?> owner) {
        try (InputStream input = owner.getClassLoader().getResourceAsStream(name)) {
            if (input == null) {
                throw new IllegalArgumentException("Resource not found: " + name);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int read; (read = input.read(chunk)) > 0; ) {
                bytes.write(chunk, 0, read);
            }
            return new ByteBuffer2(bytes.toByteArray(), false);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
