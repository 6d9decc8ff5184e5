/*
 * Wraps a WordStream and reverses the byte order of each short and int the cursor returns, which
 * yields the font tables' big-endian order. Single bytes and byte arrays pass through unchanged.
 */
package app.core;

/**
 * Big-endian reader for font tables.
 */
public final class FontInputReader {
    public WordStream cursor;

    public FontInputReader(WordStream cursor) {
        this.cursor = cursor;
    }

    public byte readByte() {
        return cursor.readByte();
    }

    public byte[] readBytes(int count) {
        return cursor.readBytes(count);
    }

    public short readShort() {
        return Short.reverseBytes(cursor.readShort());
    }

    public int readUShort() {
        // Masking gives a value in 0..65535: a short of -2 becomes 65534.
        return readShort() & 0xFFFF;
    }

    public int readInt() {
        return Integer.reverseBytes(cursor.readInt());
    }
}
