/*
 * ASN.1 GeneralizedTime that stores its text as given and encodes it in DER as a primitive value
 * with tag 24 whose content is the ASCII bytes of the text. Equality and hashing both use the
 * exact text, so two times for the same instant written differently do not match.
 */
package app.core;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * A GeneralizedTime, kept as its text (YYYYMMDDhhmmssZ).
 */
public final class GeneralizedTime extends Asn1Object {
    public final String time;

    public GeneralizedTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    @Override
    public int encodedLength() {
        // One tag byte, then the bytes Asn1Lengths needs for the length field, then one content
        // byte per character.
        return 1 + Asn1Lengths.lengthOf(time.length()) + time.length();
    }

    @Override
    public void encode(DerOutputStream out) throws IOException {
        // Tag 24 is the universal GeneralizedTime tag; characters outside ASCII are replaced by
        // '?' when encoded.
        out.writeEncoded(24, time.getBytes(StandardCharsets.US_ASCII));
    }

    @Override
    public boolean isConstructed() {
        return false;
    }

    @Override
    public boolean equalsValue(Asn1Object other) {
        return other instanceof GeneralizedTime && time.equals(((GeneralizedTime) other).time);
    }

    @Override
    public int hashCode() {
        return time.hashCode();
    }
}
