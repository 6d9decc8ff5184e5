/*
 * Decodes through another CharsetDecoder and, instead of reporting an error, writes a fixed
 * replacement string in place of each malformed or unmappable byte run.
 */
package app.core;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;

public final class FallbackDecoder extends CharsetDecoder {
    public final CharsetDecoder decoder;
    public final String replacement;

    public FallbackDecoder(CharsetDecoder decoder, DecoderFallback fallback) {
        // maxCharsPerByte is raised to at least the replacement length, so output sized from it
        // has room for a replacement.
        super(decoder.charset(), decoder.averageCharsPerByte(),
                Math.max(decoder.maxCharsPerByte(), fallback.getReplacement().length()));
        this.decoder = decoder;
        this.replacement = fallback.getReplacement();
    }

    @Override
    protected CoderResult decodeLoop(ByteBuffer in, CharBuffer out) {
        CoderResult result = decoder.decode(in, out, false);
        while (result.isError()) {
            // Overflow is returned before skipping the bad bytes, so after the caller drains out
            // the same error is met again and replaced then.
            if (out.remaining() < replacement.length()) {
                return CoderResult.OVERFLOW;
            }
            // result.length() is the size of the failing byte run; skipping exactly that many
            // bytes resumes decoding just after it.
            in.position(in.position() + result.length());
            out.put(replacement);
            result = decoder.decode(in, out, false);
        }
        return result;
    }
}
