/*
 * Encodes through another CharsetEncoder and, instead of reporting an error, writes the fallback
 * string's bytes in place of each malformed or unmappable character run.
 */
package app.core;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;

public final class FallbackEncoder extends CharsetEncoder {
    public final CharsetEncoder encoder;
    public final byte[] replacement;

    public FallbackEncoder(CharsetEncoder encoder, EncoderFallback fallback) {
        // The replacement is encoded once with the target charset; maxBytesPerChar is raised to at
        // least its byte length so output sized from it has room.
        super(encoder.charset(), encoder.averageBytesPerChar(),
                Math.max(encoder.maxBytesPerChar(), fallback.getReplacement().getBytes(encoder.charset()).length));
        this.encoder = encoder;
        this.replacement = fallback.getReplacement().getBytes(encoder.charset());
    }

    @Override
    protected CoderResult encodeLoop(CharBuffer in, ByteBuffer out) {
        CoderResult result = encoder.encode(in, out, false);
        while (result.isError()) {
            // Overflow is returned before skipping the bad characters, so once the caller drains
            // out the same error recurs and is replaced then.
            if (out.remaining() < replacement.length) {
                return CoderResult.OVERFLOW;
            }
            // result.length() is the size of the failing character run, so encoding resumes right
            // after it.
            in.position(in.position() + result.length());
            out.put(replacement);
            result = encoder.encode(in, out, false);
        }
        return result;
    }
}
