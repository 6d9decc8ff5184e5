/*
 * Reads zip entries one at a time and unpacks single compressed payloads. Callers call nextEntry
 * until it returns false, read each entry with readBytes or getEntryStream before moving on, and
 * then close. decompress parses a 13-byte little-endian header and inflates the payload after it
 * when the flag is set. I/O failures surface as UncheckedIOException.
 */
package app.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads the entries of a zip package, and unpacks deflated package payloads.
 */
public final class Inflater {
    public static final byte[] SIGNATURE = { 'P', 'K', 3, 4 };

    public final ZipInputStream zip;
    public ZipEntry entry;

    public Inflater(ByteStream stream) {
        zip = new ZipInputStream(new ByteStreamAdapter(stream));
    }

    public boolean nextEntry() {
        try {
            // getNextEntry closes the current entry, so its unread bytes are skipped. It returns
            // null once no entries remain.
            entry = zip.getNextEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return entry != null;
    }

    public String getEntryName() {
        // Valid only after nextEntry has returned true; before that, and after the last entry,
        // entry is null.
        return entry.getName();
    }

    public byte[] readBytes() {
        // Reads the current entry to its end, because ZipInputStream reports end of input per
        // entry.
        return readAll(zip);
    }

    public ByteArrayStream getEntryStream() {
        return new ByteArrayStream(readBytes(), false);
    }

    public void close() {
        try {
            zip.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Reads a payload header (an 8-byte value, a flag byte and a 4-byte length, little-endian)
     * and the payload after it, inflated when the flag is set.
     */
    public static ByteArrayStream decompress(ByteStream source) {
        byte[] header = new byte[13];
        source.read(header, 0, header.length);
        ByteBuffer fields = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
        // Byte 8 is the flag and bytes 9 to 12 hold the payload length; for example, 00 01 00 00
        // gives 256.
        boolean deflated = fields.get(8) != 0;
        byte[] payload = new byte[fields.getInt(9)];
        source.read(payload, 0, payload.length);
        if (deflated) {
            // InflaterInputStream with its default Inflater expects zlib-wrapped deflate data.
            try (InputStream inflating = new InflaterInputStream(new ByteArrayInputStream(payload))) {
                payload = readAll(inflating);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return new ByteArrayStream(payload, false);
    }

    private static byte[] readAll(InputStream input) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            // Stops when read returns -1 at the end of input.
            for (int n; (n = input.read(buffer)) > 0;)
                bytes.write(buffer, 0, n);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }
}
