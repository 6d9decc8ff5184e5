/*
 * Reads a class-path resource completely into memory and returns it as an in-memory byte stream,
 * after turning the dotted name into a slash path. A missing resource and a read failure both end
 * in IllegalStateException.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens resources on the class path, named with dots as in "Aspose.Resources.NoImage.png".
 */
public final class ResourceLoader {
    public static ByteStream open(String name) {
        int extension = name.lastIndexOf('.');
        // Only the last dot is kept, so a.b.c.png becomes a/b/c.png; a name without any dot makes
        // substring(0, -1) throw.
        String path = name.substring(0, extension).replace('.', '/') + name.substring(extension);
        try (InputStream input = ResourceLoader.class.getClassLoader().getResourceAsStream(path)) {
            if (input == null) {
                throw new IllegalStateException(StringUtil.format("Resource '{0}' not found.", name));
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int count; (count = input.read(buffer)) > 0;) {
                bytes.write(buffer, 0, count);
            }
            return new ByteBuffer2(bytes.toByteArray(), false);
        } catch (IOException e) {
            // The checked IOException is rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
