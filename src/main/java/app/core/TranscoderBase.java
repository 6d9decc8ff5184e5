package app.core;

import java.nio.charset.CharsetDecoder;

/**
 * A decoding transcoder that keeps bytes left over from one call for the next.
 */
public abstract class TranscoderBase extends Transcoder {
    public CharsetDecoder decoder;
    public byte[] pendingBytes;
    public int pendingCount;

    public TranscoderBase(Encoding2 encoding) {
        super(encoding, 1);
        this.decoder = (CharsetDecoder) pattern;
    }
}
