/*
 * Creates temporary files in a configured directory and exposes each one as a ByteStream backed by
 * a RandomAccessFile opened for reading and writing. Every IOException becomes an
 * IllegalStateException with the same message, so callers see only unchecked failures. A stream is
 * written, sought and read until flush, which closes and deletes its file; deleteOnExit covers a
 * stream that is never flushed.
 */
package app.core;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Where large package parts are spooled: a directory for temporary files.
 */
public final class StorageSettings {
    public String directory;

    public StorageSettings(String directory) {
        this.directory = directory;
    }

    /**
     * A new temporary file in directory, deleted when the stream is flushed.
     */
    public ByteStream createStream() {
        try {
            // createTempFile needs the directory to exist; otherwise its IOException becomes the
            // IllegalStateException below.
            File file = File.createTempFile("part", ".tmp", new File(directory));
            file.deleteOnExit();
            return new FileStream(file);
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /**
     * File-backed stream with the same conventions as DataStream: skip moves to an absolute offset,
     * getLimit is the current offset and getPosition the length of the data.
     */
    public static final class FileStream extends ByteStream {
        public final File file;
        public final RandomAccessFile data;

        public FileStream(File file) throws IOException {
            this.file = file;
            data = new RandomAccessFile(file, "rw");
        }

        @Override
        public boolean isEmpty() {
            // Emptiness depends only on the file length, not on the current offset.
            return getLength() == 0;
        }

        @Override
        public void flush() {
            try {
                // Closing comes before delete; after flush, every method that touches data throws
                // IllegalStateException.
                data.close();
            } catch (IOException e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
            file.delete();
        }

        @Override
        public void reset() {
            try {
                // setLength(0) also pulls the file pointer back to 0, so writing restarts at the
                // beginning.
                data.setLength(0);
            } catch (IOException e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
        }

        @Override
        public long getLength() {
            try {
                return data.length();
            } catch (IOException e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
        }

        @Override
        public long getPosition() {
            // StreamUtil.readAll relies on this: it reads getPosition() - getLimit() bytes, the
            // remainder from the offset.
            return getLength();
        }

        @Override
        public long getLimit() {
            try {
                return data.getFilePointer();
            } catch (IOException e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
        }

        @Override
        public int read(byte[] buf, int off, int len) {
            try {
                // RandomAccessFile.read returns -1 at end of file; this turns it into 0, so loops
                // stop on a count of 0 or less.
                return Math.max(0, data.read(buf, off, len));
            } catch (IOException e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
        }

        @Override
        public void seek(long pos) {
            try {
                data.seek(pos);
            } catch (IOException e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
        }

        @Override
        public void write(byte[] buf, int off, int len) {
            try {
                data.write(buf, off, len);
            } catch (IOException e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
        }

        @Override
        public void writeByte(byte b) {
            // Writes one byte at the current offset, extending the file when the offset is at its
            // end.
            write(new byte[] {b}, 0, 1);
        }

        @Override
        public void skip(long pos) {
            // Absolute, not relative: StreamUtil.skip adds getLimit itself before calling this.
            seek(pos);
        }

        @Override
        public boolean isEof() {
            // True once the offset reaches the length, including after a seek past the end.
            return getLimit() >= getLength();
        }

        @Override
        public int readByte() {
            byte[] one = new byte[1];
            // Masks the byte to 0..255, so -1 only ever means end of file.
            return read(one, 0, 1) == 1 ? one[0] & 0xFF : -1;
        }

        @Override
        public long mark(long off, int whence) {
            // whence 0 counts from the start, 1 from the current offset and any other value from
            // the end; mark(-4, 2) on a 100-byte file seeks to 96 and returns 96.
            seek(off + (whence == 0 ? 0 : whence == 1 ? getLimit() : getLength()));
            return getLimit();
        }
    }
}
