package app.core;

import svg.ZipInput;

/**
 * The end-of-central-directory record of a zip archive, searched for back from the end of the
 * stream; valid once it was found and points into the stream.
 */
public final class ZipHeaderReader {
    public final long length;
    public int directoryOffset;
    public boolean valid;

    public ZipHeaderReader(ZipInput input) {
        length = input.stream.getLength();
        for (long position = length - 22; position >= 0 && position >= length - 65557; position--) {
            input.stream.skip(position);
            if (input.reader.readInt() == 0x06054B50) {
                input.reader.skip(12);
                directoryOffset = input.reader.readInt();
                valid = isValidOffset(directoryOffset);
                return;
            }
        }
    }

    /**
     * Moves to offset bytes into the central directory.
     */
    public void seek(ZipInput input, int offset) {
        input.stream.skip(directoryOffset + offset);
    }

    public boolean isValidOffset(int offset) {
        return offset >= 0 && offset + 4 <= length;
    }

    /**
     * Whether a local file header starts at offset.
     */
    public boolean checkAt(ZipInput input, int offset) {
        input.stream.skip(offset);
        return input.reader.readInt() == 0x04034B50;
    }

    /**
     * The offset of the first local file header in the stream, or -1.
     */
    public int find(ZipInput input) {
        input.stream.skip(0L);
        int matched = 0;
        for (int position = 0, b; (b = input.stream.readByte()) >= 0; position++) {
            matched = b == Inflater.SIGNATURE[matched] ? matched + 1 : b == Inflater.SIGNATURE[0] ? 1 : 0;
            if (matched == Inflater.SIGNATURE.length) {
                return position - matched + 1;
            }
        }
        return -1;
    }
}
