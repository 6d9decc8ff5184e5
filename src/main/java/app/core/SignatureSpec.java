package app.core;

/**
 * How signature values are encoded: 0 as a DER sequence of r and s, 1 as r and s concatenated.
 */
public final class SignatureSpec {
    public final int encoding;

    public SignatureSpec(int encoding) {
        this.encoding = encoding;
    }
}
