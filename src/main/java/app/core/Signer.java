/*
 * Signature contract: initialize for signing or verification, feed bytes through writeByte or
 * update, then verify.
 */
package app.core;

public interface Signer
{
    void initialize(boolean forSigning, KeyParameters param);

    void writeByte(byte b);

    void update(byte[] in, int off, int len);

    boolean verify(byte[] signature) throws PdfRuntimeException;
}
