package app.core;

import java.io.IOException;

/**
 * Anything that converts to a DER object. DerObject is its own object; the holders give theirs
 * through Asn1Holder.
 */
public abstract class Asn1Base implements Asn1Convertible, TransformMat {
    @Override
    public int getTotalLength() throws IOException {
        return toObject().encodedLength();
    }
}
