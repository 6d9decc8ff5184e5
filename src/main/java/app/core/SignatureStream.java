package app.core;

/**
 * Feeds the bytes written to it into the digest a signature is checked against.
 */
public final class SignatureStream extends ExceptionWrappingOutputStream {
    public final HashFunction digest;

    public SignatureStream(HashFunction digest) {
        this.digest = digest;
    }

    @Override
    public void write(int b) {
        digest.update(new byte[] { (byte) b }, 0, 1);
    }

    @Override
    public void write(byte[] data, int offset, int length) {
        digest.update(data, offset, length);
    }

    public void update(byte[] data, int offset, int length) {
        write(data, offset, length);
    }
}
