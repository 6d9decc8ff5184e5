/*
 * Presents a ByteStream as a java.io.InputStream so stream-based readers can consume it. Each
 * override forwards to the source and turns source exceptions into IOExceptions carrying only the
 * message, while mark and reset pass failures to ErrorLog and return normally. mark stores the
 * source's limit in markedPosition, and reset seeks back to it; while markedPosition is still -1,
 * reset does nothing.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;

public final class ByteStreamAdapter extends InputStream {
    public long markedPosition = -1;
    public ByteStream source;

    public ByteStreamAdapter(ByteStream source) {
        this.source = source;
    }

    @Override
    public final int available() throws IOException {
        try {
            long pos = source.getPosition();
            long limit = source.getLimit();
            return (int) (pos - limit);
        } catch (Exception ex) {
            throw new IOException(ex.getMessage());
        }
    }

    @Override
    public final void close() throws IOException {
        try {
            source.flush();
        } catch (Exception e) {
            throw new IOException(e.getMessage());
        }

    }

    @Override
    public final synchronized void mark(int readlimit) {
        try {
            // InputStream.mark cannot throw a checked exception, so a failing getLimit is reported
            // and markedPosition keeps its old value.
            markedPosition = source.getLimit();
        } catch (Exception ex) {
            ErrorLog.report(ex);
        }
    }

    @Override
    public final boolean markSupported() {
        return true;
    }

    @Override
    public final int read() throws IOException {
        try {
            return source.readByte();
        } catch (Exception e) {
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }

        try {
            int bytesRead = source.read(buffer, offset, length);
            // The source signals that nothing was read with 0, which becomes -1 here because
            // InputStream callers expect -1 at end of stream.
            return bytesRead == 0 ? -1 : bytesRead;
        } catch (Exception e) {
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public final synchronized void reset() {
        if (markedPosition > -1) {
            try {
                source.seek(markedPosition);
            } catch (Exception e) {
                ErrorLog.report(e);
            }
        }
    }

    @Override
    public final long skip(long n) throws IOException {
        try {
            long limit = source.getLimit();
            long pos = source.getPosition();

            if (limit >= pos) {
                return 0L;
            } else {
                // Caps the skip at pos - limit; e.g. limit 10, pos 15 and n 8 give n = 5.
                if (limit + n > pos) {
                    n = pos - limit;
                }

                return source.mark(n, 1) - limit;
            }
        } catch (Exception e) {
            throw new IOException(e.getMessage());
        }
    }
}
