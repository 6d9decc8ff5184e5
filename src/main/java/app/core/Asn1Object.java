/*
 * Bridges DerObject's TagWriter encoding and value comparison to encode and equalsValue, which
 * subclasses implement over a DerOutputStream.
 */
package app.core;

import java.io.IOException;

/**
 * A DER object written through a DerOutputStream and compared through equalsValue.
 */
public abstract class Asn1Object extends DerObject {
    public abstract void encode(DerOutputStream out) throws IOException;

    public abstract boolean equalsValue(Asn1Object other);

    @Override
    public final void encode(TagWriter out) throws IOException {
        encode(new DerOutputStream(out.out));
    }

    @Override
    public final boolean valueEquals(DerObject other) {
        // A DerObject of any other kind never compares equal to this one.
        return other instanceof Asn1Object && equalsValue((Asn1Object) other);
    }
}
