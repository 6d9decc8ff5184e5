/*
 * Holds an ASN.1 UTCTime as its text and DER-encodes it under universal tag 23, with the text as
 * US-ASCII bytes.
 */
package app.core;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * A UTCTime, kept as its text (YYMMDDhhmmssZ).
 */
public final class UtcTime extends Asn1Object {
    public final String time;

    public UtcTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    @Override
    public int encodedLength() {
        // One tag byte, then the length field for the text length, then one byte per character.
        return 1 + Asn1Lengths.lengthOf(time.length()) + time.length();
    }

    @Override
    public void encode(DerOutputStream out) throws IOException {
        out.writeEncoded(23, time.getBytes(StandardCharsets.US_ASCII));
    }

    @Override
    public boolean isConstructed() {
        return false;
    }

    @Override
    public boolean equalsValue(Asn1Object other) {
        // Compares the stored text only, so the same instant written in two forms is not equal;
        // hashCode uses the same text, which keeps the two consistent.
        return other instanceof UtcTime && time.equals(((UtcTime) other).time);
    }

    @Override
    public int hashCode() {
        return time.hashCode();
    }
}
