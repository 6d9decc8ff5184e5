package app.core;

/**
 * Reads CFF data; the offsets passed to seek are relative to the position the reader was created at.
 */
public class FontReader extends FontDataReader {
    public final long origin;

    public FontReader(OpcodeReader stream) {
        super(stream);
        origin = stream.buffer.stream.getPosition();
    }

    public Mark mark() {
        return new Mark();
    }

    public byte[] readBytes(int count) {
        return readData(count);
    }

    public short readFormat() {
        return (short) (stream.readByte() & 0xFF);
    }

    public int readUShort() {
        return readUInt16() & 0xFFFF;
    }

    public void seek(int offset) {
        stream.buffer.stream.seek(origin + offset);
    }

    public final class Mark {
        public long offset() {
            return stream.buffer.stream.getPosition();
        }

        public void reset(long offset) {
            stream.buffer.stream.seek(offset);
        }
    }
}
