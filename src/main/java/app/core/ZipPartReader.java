/*
 * Reads zip entries without scanning local headers. The constructor finds the
 * end-of-central-directory record in the archive's tail and loads the whole central directory into
 * one little-endian buffer. Each next() call decodes one directory record into the current-entry
 * fields. getRawData, getData, readPart and EntryStream all read those fields, so next must return
 * true before any of them is used.
 */
package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.ZipException;

/**
 * Walks the entries of a zip archive through its central directory. Directory entries are skipped.
 */
public final class ZipPartReader {
    public final ByteStream input;
    public final EntryStream entryStream = new EntryStream();
    public final ByteBuffer directory;
    public int remaining;
    public String name;
    public int method;
    public int dosTime;
    public long compressedSize;
    public long size;
    public long headerOffset;

    public ZipPartReader(ByteStream input) {
        this.input = input;
        // The record is 22 bytes and may be followed by a comment of at most 65535 bytes, so 65557
        // bytes covers it; min keeps short files from using a negative offset.
        int tailLength = (int) Math.min(input.getLength(), 65557);
        ByteBuffer tail = read(input.getLength() - tailLength, tailLength);
        // Searches backward from the last place a 22-byte record can begin, so the signature
        // nearest the end wins.
        int end = tailLength - 22;
        while (end >= 0 && tail.getInt(end) != 0x06054b50) {
            end--;
        }
        if (end < 0) {
            throw new IllegalStateException("The file is not a zip archive.");
        }
        // The record holds the total entry count at offset 10, the directory size at 12 and the
        // directory offset at 16; the offset is masked to read it as unsigned.
        remaining = tail.getShort(end + 10) & 0xFFFF;
        directory = read(tail.getInt(end + 16) & 0xFFFFFFFFL, tail.getInt(end + 12));
    }

    public ByteBuffer read(long offset, int length) {
        byte[] data = new byte[length];
        input.seek(offset);
        int count = 0;
        // A single read may return fewer bytes than asked, so it loops; a result of zero or less
        // means the data ended early.
        while (count < length) {
            int read = input.read(data, count, length - count);
            if (read <= 0) {
                throw new IllegalStateException("Unexpected end of the zip archive.");
            }
            count += read;
        }
        return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    public boolean next() {
        while (remaining > 0) {
            // Decremented before decoding, so directory entries also use up a count.
            remaining--;
            int start = directory.position();
            // These are central file header offsets: method at 10, DOS time at 12, sizes at 20 and
            // 24, then name, extra and comment lengths at 28, 30 and 32, local header offset at
            // 42, and name at 46.
            method = directory.getShort(start + 10) & 0xFFFF;
            dosTime = directory.getInt(start + 12);
            compressedSize = directory.getInt(start + 20) & 0xFFFFFFFFL;
            size = directory.getInt(start + 24) & 0xFFFFFFFFL;
            int nameLength = directory.getShort(start + 28) & 0xFFFF;
            int skipped = nameLength + (directory.getShort(start + 30) & 0xFFFF) + (directory.getShort(start + 32) & 0xFFFF);
            headerOffset = directory.getInt(start + 42) & 0xFFFFFFFFL;
            name = new String(directory.array(), start + 46, nameLength, StandardCharsets.UTF_8);
            // Skips past the name, extra field and comment; with a 9-byte name and nothing else,
            // the next record starts at start + 55.
            directory.position(start + 46 + skipped);
            if (!name.endsWith("/")) {
                return true;
            }
        }
        return false;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    /**
     * The entry data as stored, still compressed when the method is 8 (deflate).
     */
    public byte[] getRawData() {
        // The local header's name and extra lengths, at 26 and 28, are read again because they can
        // differ from the central copies.
        ByteBuffer header = read(headerOffset, 30);
        long dataOffset = headerOffset + 30 + (header.getShort(26) & 0xFFFF) + (header.getShort(28) & 0xFFFF);
        return read(dataOffset, (int) compressedSize).array();
    }

    public byte[] getData() throws ZipException {
        byte[] raw = getRawData();
        if (method == 0) {
            return raw;
        }
        if (method != 8) {
            throw new ZipException("Unsupported compression method " + method + ".");
        }
        // nowrap is true because zip stores raw deflate data without a zlib header.
        Inflater inflater = new Inflater(true);
        try {
            inflater.setInput(raw);
            byte[] data = new byte[(int) size];
            int count = 0;
            // Stops once the buffer sized from the recorded size is full, the stream finishes, or
            // it stalls needing input or a dictionary.
            while (count < data.length && !inflater.finished()) {
                int inflated = inflater.inflate(data, count, data.length - count);
                if (inflated == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                count += inflated;
            }
            // A short result means the stored data ended before the recorded size.
            if (count != data.length) {
                throw new ZipException("Truncated entry " + name + ".");
            }
            return data;
        } catch (DataFormatException e) {
            throw new ZipException(e.getMessage());
        } finally {
            // Frees the inflater's native memory on every path.
            inflater.end();
        }
    }

    public ByteStream readPart() throws ZipException {
        byte[] data = getData();
        return new ByteBuffer2(data, true);
    }

    /**
     * The current entry as a stream: its method, time and data.
     */
    public final class EntryStream {
        public int getMethod() {
            return method;
        }

        public DateValue lastModified() {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // DOS bit fields: years since 1980 in bits 25-31, month (1-based, hence -1) in 21-24,
            // day 16-20, hour 11-15, minute 5-10, and seconds halved in 0-4, so a value of 7 there
            // gives 14 seconds.
            calendar.set(1980 + (dosTime >>> 25), (dosTime >> 21 & 0xF) - 1, dosTime >> 16 & 0x1F, dosTime >> 11 & 0x1F,
                    dosTime >> 5 & 0x3F, (dosTime & 0x1F) * 2);
            return new DateValue(calendar.getTimeInMillis(), false);
        }

        public void copyTo(ByteStream target) throws ZipException {
            byte[] data = getData();
            target.write(data, 0, data.length);
        }

        /**
         * Ends the walk: next returns false from now on. The archive stream stays open.
         */
        public void close() {
            remaining = 0;
        }
    }
}
