/*
 * Creates a new decoder or encoder on every call; each keeps its own coding state, so callers do
 * not share one.
 */
package app.core;

import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;

public final class CharsetCoders {
    public static CharsetDecoder decoder(Charset charset) {
        return charset.newDecoder();
    }

    public static CharsetEncoder encoder(Charset charset) {
        return charset.newEncoder();
    }
}
