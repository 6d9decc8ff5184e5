/*
 * Single-byte charset driven by two lookup tables. decodeTable maps each byte value to a char or
 * -1. encodeTable maps a char's high byte to a 256-entry row of byte values or -1, or to null when
 * no char in that block encodes.
 */
package app.core;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;

public abstract class TableCharset extends Charset {
    public final int[] decodeTable;
    /**
     * Indexed by ch >>> 8, so it needs 256 rows to cover every char.
     */
    public final int[][] encodeTable;

    public TableCharset(String canonicalName, String[] aliases, int[] decodeMap, int[][] encodeMap) {
        super(canonicalName, aliases);
        this.decodeTable = decodeMap;
        this.encodeTable = encodeMap;
    }

    @Override
    public boolean contains(Charset cs) {
        return this.getClass().isInstance(cs);
    }

    @Override
    public CharsetDecoder newDecoder() {
        return new TableDecoder(this);
    }

    @Override
    public CharsetEncoder newEncoder() {
        return new TableEncoder(this);
    }

    public final class TableDecoder extends CharsetDecoder {
        public TableDecoder(Charset c) {
            super(c, 1.0f, 1.0f);
        }

        @Override
        public final CoderResult decodeLoop(ByteBuffer in, CharBuffer out) {
            int[] cmap = decodeTable;
            int space = out.remaining();

            while (in.hasRemaining()) {
                // Each byte yields one char, so the output space counts down per byte and running
                // out returns OVERFLOW.
                if (space-- <= 0)
                    return CoderResult.OVERFLOW;

                int c = cmap[0xFF & in.get()];
                if (c == -1) {
                    ((Buffer) in).position(in.position() - 1);
                    return CoderResult.malformedForLength(1);
                }
                out.put((char) c);
            }
            return CoderResult.UNDERFLOW;
        }
    }

    public final class TableEncoder extends CharsetEncoder {
        public TableEncoder(Charset c) {
            super(c, 1.0f, 1.0f);
        }

        @Override
        public final CoderResult encodeLoop(CharBuffer in, ByteBuffer out) {
            int[][] tables = encodeTable;
            int space = out.remaining();

            while (in.hasRemaining()) {
                if (space-- <= 0)
                    return CoderResult.OVERFLOW;

                char ch = in.get();
                int c = -1;
                // Char 0x20AC looks in row 0x20 at index 0xAC; a null row or a -1 entry rewinds
                // one char and reports it unmappable.
                int[] table = tables[ch >>> 8];
                if (table != null)
                    c = table[0xFF & ch];
                if (c == -1) {
                    ((Buffer) in).position(in.position() - 1);
                    return CoderResult.unmappableForLength(1);
                }
                out.put((byte) (0xFF & c));
            }
            return CoderResult.UNDERFLOW;
        }
    }
}
