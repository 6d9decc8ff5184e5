/*
 * Encodes and decodes text with the Java Charset named by the code page info. Each malformed or
 * unmappable sequence is replaced by the coder's replacement instead of failing. Both directions
 * work into a scratch buffer sized from the coder's worst-case ratio, then copy the result into
 * the caller's array at resultOffset, allocating that array when the reference is empty.
 */
package app.core;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.util.concurrent.atomic.AtomicReference;

public class SingleByteEncoding extends Encoding2 {
    public SingleByteEncoding(CodePageInfo info) {
        super(info, Charset.forName(info.javaName));
    }

    @Override
    public int decodeInto(byte[] bytes, int offset, int length, AtomicReference<char[]> result, int resultOffset) {
        CharsetDecoder decoder = createDecoder();
        ByteBuffer in = ByteBuffer.wrap(bytes, offset, length);
        // Room is (length + 1) times the rounded-up ratio, so 10 bytes at 1 char per byte leave
        // space for 11 chars.
        CharBuffer out = CharBuffer.allocate((length + 1) * (int) Math.ceil(decoder.maxCharsPerByte()));
        // On each error the bad input is skipped by r.length() and the replacement written in its
        // place; the loop ends on the first result that is not an error.
        for (CoderResult r = decoder.decode(in, out, true); r.isError(); r = decoder.decode(in, out, true)) {
            in.position(in.position() + r.length());
            out.put(decoder.replacement());
        }
        // Flushing emits anything the decoder still holds after the end of input.
        decoder.flush(out);
        int count = out.position();
        // An array already supplied is reused as it is, so the caller must size it for
        // resultOffset plus the returned count.
        if (result.get() == null) {
            result.set(new char[resultOffset + count]);
        }
        System.arraycopy(out.array(), 0, result.get(), resultOffset, count);
        return count;
    }

    @Override
    public int encodeInto(char[] chars, int offset, int length, AtomicReference<byte[]> result, int resultOffset) {
        CharsetEncoder encoder = createEncoder();
        CharBuffer in = CharBuffer.wrap(chars, offset, length);
        ByteBuffer out = ByteBuffer.allocate((length + 1) * (int) Math.ceil(encoder.maxBytesPerChar()));
        for (CoderResult r = encoder.encode(in, out, true); r.isError(); r = encoder.encode(in, out, true)) {
            in.position(in.position() + r.length());
            out.put(encoder.replacement());
        }
        encoder.flush(out);
        int count = out.position();
        if (result.get() == null) {
            result.set(new byte[resultOffset + count]);
        }
        System.arraycopy(out.array(), 0, result.get(), resultOffset, count);
        return count;
    }

    @Override
    public int countBytes(char[] chars, int offset, int length) {
        // Counts by actually encoding the chars and taking the result's length.
        return encodeToBytes(chars, offset, length).length;
    }

    @Override
    public int getMaxBytes(int chars) {
        // The same bound used for the scratch buffers: 3 chars at 1 byte each give 4.
        return (chars + 1) * (int) Math.ceil(maxBytesPerChar);
    }

    @Override
    public int getMaxChars(int bytes) {
        return (bytes + 1) * (int) Math.ceil(maxCharsPerByte);
    }
}
