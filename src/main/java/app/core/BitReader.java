package app.core;

/**
 * Reads single bits from a stream, a byte at a time.
 */
public final class BitReader {
    public final ByteStream stream;
    public final boolean msbFirst;
    public int current;
    public int remaining;

    public BitReader(ByteStream stream, boolean msbFirst) {
        this.stream = stream;
        this.msbFirst = msbFirst;
    }

    public boolean readBit() {
        if (remaining == 0) {
            current = stream.readByte();
            remaining = 8;
        }
        remaining--;
        return (current >> (msbFirst ? remaining : 7 - remaining) & 1) != 0;
    }
}
