package app.core;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Looks at the first 64 KB of a stream to find its format. They are read as characters, one per
 * byte after resetBinary and decoded in encoding after resetText; next and unread move through
 * them from offset, and contains searches from offset. restore returns the stream to where it was
 * when the reader was made.
 */
public final class ProbeReader {
    public final ByteStream stream;
    public final Encoding2 encoding;
    public final long start;
    public byte[] head = new byte[65536];
    public int headLength;
    public String chars;
    public boolean textMode;
    public int offset;
    public int markOffset;

    public ProbeReader(ByteStream stream, Encoding2 encoding) {
        this.stream = stream;
        this.encoding = encoding != null ? encoding : Encoding2.getUtf8();
        start = stream.getLimit();
        resetBinary();
    }

    public void resetBinary() {
        load(false);
    }

    public void resetText() {
        load(true);
    }

    private void load(boolean text) {
        stream.seek(0L);
        headLength = Math.max(stream.read(head, 0, head.length), 0);
        stream.seek(0L);
        chars = text ? encoding.decodeToString(head, 0, headLength) : new String(head, 0, headLength, StandardCharsets.ISO_8859_1);
        textMode = text;
        offset = 0;
        markOffset = 0;
    }

    public void resetSearch() {
        offset = 0;
    }

    public boolean startsWith(String prefix) {
        return chars.startsWith(prefix);
    }

    public boolean startsWithBytes(byte[] signature) {
        return headLength >= signature.length && Arrays.equals(Arrays.copyOf(head, signature.length), signature);
    }

    public boolean contains(String value) {
        return chars.indexOf(value, offset) >= 0;
    }

    public boolean hasNext() {
        return offset < chars.length();
    }

    public char next() {
        return chars.charAt(offset++);
    }

    public void unread() {
        offset--;
    }

    public void mark() {
        markOffset = offset;
    }

    public void restore() {
        offset = markOffset;
        stream.seek(start);
    }
}
