/*
 * ByteArrayInputStream that reads length bytes from offset in the given array, sharing the array
 * rather than copying it.
 */
package app.core;

import java.io.ByteArrayInputStream;

public final class ByteRangeReader extends ByteArrayInputStream {
    public ByteRangeReader(byte[] buffer, int offset, int length) {
        super(buffer, offset, length);
    }
}
